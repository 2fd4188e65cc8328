// Stand-in for XXPermissions' OnPermission (old API): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** granted: the permissions held; isAll: whether that is every one asked for. */
    void hasPermission(List<String> granted, boolean isAll);

    /** denied: the permissions refused; never: whether one of them was refused for good. */
    void noPermission(List<String> denied, boolean never);
}
