/*
 * Gives all three callbacks empty bodies, so a subclass overrides only the ones it needs and
 * ignores the rest.
 */
package com.velvirio.gamebox.myinterface;

public abstract class OnItemClickListenerImp implements OnItemClickListener{
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemClick(String string) {

    }

    @Override
    public void onItemLongClick() {

    }
}
