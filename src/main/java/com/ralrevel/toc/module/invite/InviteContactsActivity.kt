/*
 * Shows contacts passed in through the intent as a list grouped under letter headers, with a
 * letter sidebar for jumping, and sends the chosen ones to an invite endpoint. The adapter is
 * filled once, after the list's first layout, and its header keys then feed the sidebar. Each
 * selection change goes from the adapter through its onSelectChange callback to
 * SelectCountListener, which refreshes the count label and a points popup. The invite button posts
 * the selection as JSON; on success a dialog finishes the activity and may mark a points task
 * done.
 */
package com.ralrevel.toc.module.invite

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privetor.activity.BaseActivity
import com.eltalio.api.ApiClient
import com.privetor.component.ItemColorDecoration
import com.eltalio.data.JsonObjectInfo
import com.privetor.data.invite.Contact
import com.privetor.data.invite.InviteContact
import com.privetor.net.HttpClient
import com.eltalio.util.AnalyticsUtil
import com.privetor.util.DialogBuilder
import com.privetor.util.JsonUtil
import com.ralrevel.toc.ext.GsonHelper
import com.ralrevel.toc.ext.ToastUtil
import com.ralrevel.toc.helper.ContactsUtil
import com.ralrevel.toc.module.integral.IntegralTaskManager
import com.eltalio.activity.R
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.activity_invite_contacts.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sp
import org.jetbrains.anko.wrapContent

class InviteContactsActivity : BaseActivity() {

    /**
     * Created on the first showScorePopup call and reused after that; dismissed when the count
     * drops to zero and in onDestroy.
     */
    private var popupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_contacts)
        initTitleBar("邀请好友", R.drawable.left_arrow, 0)
        findViewById<ImageButton>(com.privetor.activity.R.id.icon1)!!.setOnClickListener { finish() }

        //初始化ui
        val inviteContacts = intent.getParcelableArrayListExtra<InviteContact>("contact_list") ?: emptyList()
        val adapter = ContactsAdapter(onSelectChange = SelectCountListener())
        with(rv_contact_list) {
            // Filling waits for the first global layout; the listener removes itself so the list
            // and sidebar are filled only once, not on every layout pass.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    rv_contact_list.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    adapter.updateContacts(inviteContacts)
                    // The sidebar letters follow the order in which each key first appears in the
                    // intent list.
                    sb_abc.setLetters(adapter.getCategoryKeys().toTypedArray())
                }
            })
            this.adapter = adapter
            addItemDecoration(ItemColorDecoration(this@InviteContactsActivity.dip(0.5f), 0xFFF0F0F0.toInt()))
        }

        val layoutManager = rv_contact_list.layoutManager as LinearLayoutManager
        sb_abc.setTextHeight(18f)
        // A letter with no header maps to position 0; the offset of 0 pins the header to the top
        // instead of only scrolling it into view.
        sb_abc.setOnTouchLetterChangeListenner { event, currentLetter ->
            val position = adapter.getCategoryPosition(currentLetter)
            rv_contact_list.scrollToPosition(position)
            layoutManager.scrollToPositionWithOffset(position, 0)
        }

        // 邀请按钮
        tv_invite_now.setOnClickListener {
            val selectedContacts = adapter.getSelectedContacts()
            if (selectedContacts.isEmpty()) {
                showMessage("请选择好友")
                return@setOnClickListener
            }
            sendInvites(selectedContacts)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showScorePopup(selectedCount: Int) {
        // With the extra missing it defaults to 0, so no popup is ever shown.
        val taskScore = intent.getIntExtra("task_score", 0)
        if (taskScore <= 0) {
            return
        }
        val tvScore = if (popupWindow == null) {
            val contentView = View.inflate(this, R.layout.pop_invite_contact, null) as TextView
            popupWindow = PopupWindow(contentView, wrapContent, wrapContent, false)
            contentView
        } else {
            popupWindow!!.contentView as TextView
        }
        // For example, 3 selected contacts at 10 points each gives 30.
        tvScore.text = "当前最多可赚" + (selectedCount * taskScore) + "积分"

        popupWindow?.let { popupWindow ->
            if (popupWindow.isShowing) {
                // A popup that is already open only needs update() after its text changed.
                popupWindow.update()
            } else {
                val r = Rect()
                tv_invite_now.getGlobalVisibleRect(r)
                val offsetX = r.right
                // The popup's left edge sits at the button's right edge, raised 33dp plus 12sp
                // above the button's top.
                val offsetY = (r.top - dip(33) - sp(12))
                popupWindow.showAtLocation(tv_invite_now, Gravity.NO_GRAVITY, offsetX, offsetY)
            }
        }
    }

    private fun dismissPopup() {
        popupWindow?.dismiss()
    }

    override fun onDestroy() {
        dismissPopup()
        super.onDestroy()
    }

    private fun sendInvites(selectedContacts: ArrayList<InviteContact>) {
        val selectedJson = GsonHelper.toJson(selectedContacts)
        val params = ContactsUtil.buildParams(selectedJson ?: "")
        showLoading()
        HttpClient.with(this@InviteContactsActivity)
            .api(ApiClient.getInstance())
            .params(params)
            .url("score/user_authorized/invite_friend")
            .callback(object : HttpClient.Callback<JsonObjectInfo<JsonElement>> {
                // handleResult hides the loading indicator itself, so both callbacks end the
                // loading state.
                override fun onSuccess(t: JsonObjectInfo<JsonElement>?) = handleResult(t)
                override fun onFailed(msg: String?) {
                    hideLoading()
                    showMessage(msg)
                }
            })
    }

    private fun handleResult(t: JsonObjectInfo<JsonElement>?) {
        hideLoading()
        // t may be null here, so the message is read with a safe call.
        if (!HttpClient.isSuccess(t)) {
            showMessage(t?.msg)
        } else {
            // The data element is turned back into JSON text so JsonUtil can read single keys from
            // it.
            val data = t!!.data.toString()
            val msg = JsonUtil.getString(data, "invite_sms")
            showInviteSuccessDialog(msg)
            AnalyticsUtil.onEvent("成功发送邀请短信", "来源", "邀请好友通讯录页面")
            //完成通讯录邀请任务
            if (JsonUtil.getBoolean(data, "day_first_invite")) {
                IntegralTaskManager.complete(JsonUtil.getString(data, "task_id"))
            }
        }
    }

    private fun showInviteSuccessDialog(msg: String) {
        val messageView = View.inflate(this, R.layout.dialog_invite_success, null)
        val tvDialogMsg = messageView.findViewById<TextView>(R.id.tv_dialog_msg)!!
        tvDialogMsg.text = msg
        // The dialog can't be cancelled, so its positive button, which finishes the activity, is
        // the only way out.
        DialogBuilder(this)
                .setCancelable(false)
                .setTitle("邀请成功")
                .setView(messageView)
                .withDefaults()
                .setPositiveText("确定")
                .setPositiveListener { finish() }
                .create().show()
    }

    /**
     * A class implementing the function type, so the adapter can call it like a lambda while it
     * reaches the activity's views.
     */
    private inner class SelectCountListener : (Int) -> Unit {

        override fun invoke(count: Int) {
            updateSelectedCount(count)
        }

        private fun updateSelectedCount(count: Int) {
            findViewById<TextView>(com.privetor.activity.R.id.tv_invite_count)!!.text = "已选$count" + "人"
            if (count > 0) {
                showScorePopup(count)
            } else {
                dismissPopup()
            }
        }
    }

    /**
     * Headers and contacts share one flat list; a header is a plain Contact carrying only the key.
     */
    private class ContactsAdapter(val onSelectChange: (Int) -> Unit)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val items = ArrayList<Contact>()
        /**
         * Insertion order is kept, which is what gives the sidebar its letter order.
         */
        private val categoryPositions = linkedMapOf<String, Int>()
        private val selectedContacts = ArrayList<InviteContact>()
        /**
         * Limits only manual selection in ContactHolder; the preselection in updateContacts
         * doesn't check it.
         */
        private val CHECK_MOST_COUNT = 30

        fun updateContacts(contacts: List<InviteContact>) {
            items.clear()
            categoryPositions.clear()
            selectedContacts.clear()

            var position = 0
            var lastKey: String? = null
            // The first six contacts in the list are preselected; headers don't count toward the
            // six.
            var hasSelectedCount = 0
            // For keys A, A, B this builds items [header A, A1, A2, header B, B1] and
            // categoryPositions {A=0, B=3}.
            contacts.forEach {
                if (it.key != lastKey) {
                    lastKey = it.key
                    categoryPositions[lastKey!!] = position
                    items.add(Contact().apply { key = lastKey!! })
                    position++
                }
                if (hasSelectedCount < 6) {
                    hasSelectedCount++
                    it.isSelected = true
                    selectedContacts.add(it)
                }
                items.add(it)
                position++
            }
            notifyDataSetChanged()
            // Reports the starting count at once, so the label and popup match the preselection.
            onSelectChange.invoke(selectedContacts.size)
        }

        fun getSelectedContacts(): ArrayList<InviteContact> {
            // Returns the live list, not a copy, so later toggles change what a caller already
            // holds.
            return selectedContacts
        }

        fun getCategoryPosition(category: String): Int {
            return categoryPositions[category] ?: 0
        }

        fun getCategoryKeys(): List<String> {
            // A copy, so callers can't change the map's keys.
            return ArrayList(categoryPositions.keys)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                // category header
                0 -> CategoryHolder(inflater.inflate(R.layout.item_contact_category, parent, false))
                // contact entry
                1 -> ContactHolder(inflater)
                else -> throw IllegalArgumentException()
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Type 0 is a header and 1 a contact; any other value makes onCreateViewHolder throw.
            return items[position].type
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val contact = items[position]
            when (contact.type) {
                0 -> (holder as CategoryHolder).bind(contact)
                // The cast assumes every type-1 item is an InviteContact.
                1 -> (holder as ContactHolder).bind(contact as InviteContact, position)
            }
        }

        inner class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bind(category: Contact) {
                (itemView as TextView).text = category.key
            }
        }

        inner class ContactHolder(inflater: LayoutInflater)
            : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_contact_item, null)) {

            fun bind(contact: InviteContact, position: Int) {
                val tvName = itemView.findViewById<TextView>(R.id.tv_name)!!
                tvName.text = contact.name
                val ivChecked = itemView.findViewById<ImageView>(R.id.iv_checked)!!
                if (contact.isSelected) {
                    ivChecked.setImageResource(R.drawable.circle_selected)
                } else {
                    ivChecked.setImageResource(R.drawable.circle_noemal)
                }
                // Set again on every bind, so the listener uses the contact and position bound
                // last.
                ivChecked.setOnClickListener {
                    if (contact.isSelected) {
                        selectedContacts.remove(contact)
                    } else {
                        // The cap applies only when adding; deselecting is always allowed.
                        if (selectedContacts.size >= CHECK_MOST_COUNT) {
                            ToastUtil.show(it.context,"最多可选择${CHECK_MOST_COUNT}个")
                            return@setOnClickListener
                        }
                        selectedContacts.add(contact)
                    }
                    // The flag is flipped only after the list changed; the early return at the cap
                    // leaves both untouched.
                    contact.isSelected = !contact.isSelected
                    onSelectChange.invoke(selectedContacts.size)
                    // Rebinding this row redraws the check icon from the new flag.
                    notifyItemChanged(position)
                }
            }
        }
    }
}
