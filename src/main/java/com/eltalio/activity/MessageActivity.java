/*
 * Lists the stored push messages in a two-line list and marks them all read when the screen opens.
 * A tap on a message that carries a url opens that url in MessageDetailActivity. The same loaded
 * list feeds the adapter and the click listener, so a row's position always finds its own message.
 */
package com.eltalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.activity.webview.MessageDetailActivity;
import com.eltalio.bean.PushMessage;
import com.eltalio.util.MessageStore;
import com.eltalio.util.StringUtil;

import java.util.Date;
import java.util.List;

/** The push messages, newest first; opening the list reads them, a message with a url opens its page. */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitleBar("消息", R.drawable.left_arrow, 0);
        List<PushMessage> messages = MessageStore.load(this);
        MessageStore.markAllRead(this);
        ListView list = findViewById(R.id.lv_message);
        list.setEmptyView(findViewById(R.id.empty_view));
        list.setAdapter(new ArrayAdapter<PushMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter fills text1 from the item's toString, and the two lines below
                // then overwrite both texts. The second line is the content, two spaces, and then
                // the time written as yyyy-MM-dd HH:mm.
                View row = super.getView(position, convertView, parent);
                PushMessage m = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(m.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(m.getContent() + "  "
                        + StringUtil.formatDate(new Date(m.getTime()), "yyyy-MM-dd HH:mm"));
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            String url = messages.get(position).getUrl();
            // A message with an empty url is still listed, but tapping it does nothing.
            if (StringUtil.isNotEmpty(url)) {
                startActivity(new Intent(this, MessageDetailActivity.class).putExtra("url", url));
            }
        });
    }
}
