// Stand-in for XXPermissions (com.hjq:xxpermissions, old 6.x API, not served): checks permissions
// with ContextCompat and asks for the missing ones through a headless fragment of the activity (a
// FragmentActivity), which gets onRequestPermissionsResult. A plain Activity (the splash) gets the
// system request only, its result goes to that activity.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private String[] permissions = new String[0];
    private boolean constant;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks again after a refusal, until every permission is granted or one is refused for good. */
    public XXPermissions constantRequest() {
        constant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermission call) {
        if (isHasPermission(activity, permissions)) {
            call.hasPermission(new ArrayList<>(Arrays.asList(permissions)), true);
            return;
        }
        // Here call is never invoked, unlike XXPermissions, whose own fragment reports to the
        // OnPermission whatever the kind of activity.
        if (!(activity instanceof FragmentActivity)) {
            ActivityCompat.requestPermissions(activity, permissions, PermissionFragment.REQUEST_CODE);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.constant = constant;
        fragment.call = call;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /** Headless fragment that owns one request and receives its result. */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x5858;

        String[] permissions;
        boolean constant;
        OnPermission call;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (call == null) {
                // Re-created by the system without its caller: nothing to report to.
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE || call == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : permissions) {
                (isHasPermission(requireContext(), p) ? granted : denied).add(p);
            }
            boolean never = false;
            for (String p : denied) {
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), p);
            }
            if (constant && !denied.isEmpty() && !never) {
                requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
                return;
            }
            OnPermission result = call;
            call = null;
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                result.hasPermission(granted, true);
            } else {
                if (!granted.isEmpty()) {
                    result.hasPermission(granted, false);
                }
                result.noPermission(denied, never);
            }
        }
    }
}
