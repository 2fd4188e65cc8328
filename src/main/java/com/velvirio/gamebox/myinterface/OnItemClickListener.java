/*
 * Callback contract for an item tap by position or by string, plus a long press.
 */
package com.velvirio.gamebox.myinterface;

public interface OnItemClickListener {
    void onItemClick(int position);
    void onItemClick(String string);
    void onItemLongClick();
}
