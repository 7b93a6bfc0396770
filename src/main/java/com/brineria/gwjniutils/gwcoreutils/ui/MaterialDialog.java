/*
 * Wraps a platform Dialog whose content is inflated from one layout. The constructor looks up the
 * title, message and both buttons by id once and keeps them as fields. Every setter returns this
 * so calls can chain, and show displays whatever state the setters have built. A button is made
 * visible only through setButton, which also attaches the closing behaviour.
 */
package com.brineria.gwjniutils.gwcoreutils.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brineria.gwjniutils.gwcoreutils.R;

/**
 * 提示窗口：标题、内容，以及确定和取消两个按钮（未设置的按钮不显示）。
 * A button runs its listener, then the dialog closes. The back key does not close it; a touch
 * outside closes it only where setCanceledOnTouchOutside(true) asks for that.
 */
public class MaterialDialog {
	private final Dialog mDialog;
	private final TextView mTitleView;
	private final TextView mMessageView;
	private final Button mPositiveButton;
	private final Button mNegativeButton;

	public MaterialDialog(Context context) {
		// The anonymous subclass exists only to replace onBackPressed with an empty body.
		mDialog = new Dialog(context) {
			@Override
			public void onBackPressed() {
			}
		};
		// This must run before setContentView, because the platform rejects requestWindowFeature
		// once content has been set.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.gw_mat_layout_materialdialog, null);
		mDialog.setContentView(view);
		mTitleView = (TextView) view.findViewById(R.id.material_dialog_title);
		mMessageView = (TextView) view.findViewById(R.id.material_dialog_message);
		mPositiveButton = (Button) view.findViewById(R.id.material_dialog_btn_p);
		mNegativeButton = (Button) view.findViewById(R.id.material_dialog_btn_n);
	}

	public MaterialDialog setTitle(CharSequence title) {
		mTitleView.setText(title);
		return this;
	}

	public MaterialDialog setMessage(CharSequence message) {
		mMessageView.setText(message);
		return this;
	}

	public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(mPositiveButton, text, listener);
	}

	public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(mNegativeButton, text, listener);
	}

	/**
	 * A null listener still yields a working button that only closes the dialog. Calling a setter
	 * again replaces both the text and the handler on that button.
	 */
	private MaterialDialog setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// The dialog is dismissed after the listener runs. So the listener sees the dialog
				// still showing, and any OnDismissListener fires after it.
				mDialog.dismiss();
			}
		});
		return this;
	}

	public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mDialog.setOnDismissListener(listener);
		return this;
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
