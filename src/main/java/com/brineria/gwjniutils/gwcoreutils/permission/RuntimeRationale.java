/*
 * Shows a dialog explaining why permissions are needed and passes the user's choice back to the
 * pending request.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brineria.gwjniutils.gwcoreutils.R;
import com.brineria.gwjniutils.gwcoreutils.ui.MaterialDialog;

import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission names become readable text first and are then joined one per line into the
        // placeholder of the permission_msg string.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.permission_msg, TextUtils.join("\n", permissionNames));

        // Taps outside the dialog do not close it, so the buttons decide: the positive button
        // calls executor.execute and the negative one calls executor.cancel.
        new MaterialDialog(context).setCanceledOnTouchOutside(false)
                .setTitle(context.getString(R.string.permission_title_req))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.permission_btn_ok),new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        executor.execute();
                    }
                })
                .setNegativeButton(context.getString(R.string.permission_btn_cancel),new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
