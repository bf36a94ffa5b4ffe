/*
 * Serializable callback contract that a DialogFragment reads from its arguments Bundle under the
 * key "callback" and then uses to hand back data as a Bundle.
 */
package com.wellatro.ydstore.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.io.Serializable;

public interface IFragmentDialog  extends Serializable {
    void dialogCallback(Bundle data);

    //取出对话框参数里的回调：参数随状态保存，回调的页面不能序列化；重建时已没有回调，不再显示
    static IFragmentDialog takeCallback(DialogFragment dialog, Bundle savedInstanceState) {
        // Requires the dialog to have arguments; if getArguments() returns null, this line throws.
        IFragmentDialog callback = (IFragmentDialog) dialog.getArguments().getSerializable("callback");
        dialog.getArguments().remove("callback");
        // On first creation, savedInstanceState is null and the stored callback is returned. After
        // recreation the key is gone, so the dialog is dismissed and null is returned, which
        // callers must allow for.
        if (savedInstanceState != null) {
            dialog.dismiss();
        }
        return callback;
    }
}
