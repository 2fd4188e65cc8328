/*
 * Empty view, model and presenter types. They exist only to parameterize BasePresenter with this
 * contract's View and Model.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

public interface LoginYzmPart1Contract {


    interface View extends IBaseView {
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
