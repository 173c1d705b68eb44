// Stand-in for gengqiquan's QQPermission (com.gengqiquan:QQPermission, served by no registry):
// the runtime-permission request the app calls, through a headless fragment. Only the called members.
package com.gengqiquan.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class QQPermission {

    public static Builder with(Activity activity, String... permissions) {
        return new Builder(activity, permissions);
    }

    public static class Builder {
        private final Activity activity;
        private final String[] permissions;

        private Builder(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        /** permit runs when every permission is granted, refuse with the refused ones otherwise. */
        public void requestPermissions(Func1 permit, Func2 refuse) {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                permit.permit();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.permit = permit;
            fragment.refuse = refuse;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "QQPermission").commitNow();
            fragment.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    public static class RequestFragment extends Fragment {
        Func1 permit;
        Func2 refuse;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (refused.isEmpty()) {
                permit.permit();
            } else if (refuse != null) {
                refuse.refuse(refused);
            }
        }
    }
}
