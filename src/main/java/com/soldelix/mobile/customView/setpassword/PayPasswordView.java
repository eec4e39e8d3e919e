/*
 * A six-box numeric keypad with a confirm button for entering a payment password, built from the
 * dialog_paypassword layout and exposed through getRootView. init inflates and binds the views,
 * sets the two header texts and registers this object for clicks, and for long presses on delete.
 * Each press becomes a PayKeyEvent handled by handleKey, which edits the passwords list and calls
 * refreshBoxes. refreshBoxes and clearPassword enable the confirm button only at six digits;
 * pressing it joins the digits for onComplete, and cancel calls onCancel.
 */
package com.soldelix.mobile.customView.setpassword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.mobile.R;

import java.util.ArrayList;

/**
 * init inflates with a null parent, which this lint check would flag.
 */
@SuppressLint("InflateParams")
public class PayPasswordView implements View.OnClickListener, View.OnLongClickListener {

	private View rootView;

	private PayPasswordCallback callback;
	private TextView titleView;
	private TextView tipsView;
	private ImageView deleteKey;

	private ImageView zeroKey;

	private ImageView oneKey;

	private ImageView twoKey;

	private ImageView threeKey;

	private ImageView fourKey;

	private ImageView fiveKey;

	private ImageView sixKey;

	private ImageView sevenKey;

	private ImageView eightKey;

	private ImageView nineKey;

	private Button sureButton;

	private TextView box1;

	private TextView box3;

	private TextView box2;

	private TextView box4;

	private TextView box5;

	private TextView box6;

	/**
	 * Entered digits in order, one string each, at most six; handleKey is the only place that adds
	 * to it.
	 */
	private ArrayList<String> passwords = new ArrayList<>();
	private Context context;

	private ImageButton cancelButton;

	/**
	 * The constructor and init each take title and tips in swapped positions, so the two swaps
	 * cancel: title ends in pay_title and tips in pay_title_tips.
	 */
	public static PayPasswordView create(Context context, String title, String tips, PayPasswordCallback callback) {

		return new PayPasswordView(context, tips, title, callback);
	}

	public PayPasswordView(Context context, String tips, String title, PayPasswordCallback callback) {
		init(title, tips, context, callback);
	}

	/**
	 * Each id must exist in dialog_paypassword, and pay_cancel must be an ImageButton and pay_sure
	 * a Button, or the cast throws a ClassCastException.
	 */
	private void bindViews(View parentView) {

		titleView = (TextView) parentView.findViewById(R.id.pay_title);
		tipsView = (TextView) parentView.findViewById(R.id.pay_title_tips);

		deleteKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_del);

		zeroKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_zero);

		oneKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_one);

		twoKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_two);

		threeKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_three);

		fourKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_four);

		fiveKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_five);

		sixKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_sex);

		sevenKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_seven);

		eightKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_eight);

		nineKey = (ImageView) parentView.findViewById(R.id.pay_keyboard_nine);

		box1 = (TextView) parentView.findViewById(R.id.pay_box1);
		box2 = (TextView) parentView.findViewById(R.id.pay_box2);
		box3 = (TextView) parentView.findViewById(R.id.pay_box3);
		box4 = (TextView) parentView.findViewById(R.id.pay_box4);
		box5 = (TextView) parentView.findViewById(R.id.pay_box5);
		box6 = (TextView) parentView.findViewById(R.id.pay_box6);

		cancelButton = (ImageButton) parentView.findViewById(R.id.pay_cancel);

		sureButton = (Button) parentView.findViewById(R.id.pay_sure);
	}

	/**
	 * Add events append the string from getValue; other actions ignore the value.
	 */
	private void handleKey(PayKeyEvent event) {

		if (event.getAction() == PayKeyAction.add) {

			// Once six digits are held, further digit presses change nothing.
			if (passwords.size() < 6) {

				passwords.add(event.getValue());
				refreshBoxes();
			}

        } else if (event.getAction() == PayKeyAction.delete) {

            if (passwords.size() > 0) {

                this.passwords.remove(passwords.size() - 1);
                refreshBoxes();
            }
        } else if (event.getAction() == PayKeyAction.cancel) {
            this.callback.onCancel();
        } else if (event.getAction() == PayKeyAction.sure) {

            // add never goes past six, so this passes only at exactly six; otherwise a short toast
            // is shown and no callback runs.
            if (passwords.size() >= 6) {

                String text = "";
                for (int i = 0; i < passwords.size(); i++) {
                    text += passwords.get(i);
                }
                callback.onComplete(text);
            } else {
                Toast.makeText(context, "支付密码必须6位", Toast.LENGTH_SHORT).show();
            }

        } else if (event.getAction() == PayKeyAction.longClick) {

            // Long-pressing delete empties the list and blanks every box.
            passwords.clear();
            refreshBoxes();
		}
	}

	/**
	 * The confirm button goes through onClick like the digits; only delete has a long-click
	 * listener.
	 */
	private void bindListeners() {

		deleteKey.setOnClickListener(this);

		zeroKey.setOnClickListener(this);

		oneKey.setOnClickListener(this);

		twoKey.setOnClickListener(this);

		threeKey.setOnClickListener(this);

		fourKey.setOnClickListener(this);

		fiveKey.setOnClickListener(this);

		sixKey.setOnClickListener(this);

		sevenKey.setOnClickListener(this);

		eightKey.setOnClickListener(this);

		nineKey.setOnClickListener(this);

		cancelButton.setOnClickListener(this);

		sureButton.setOnClickListener(this);

		deleteKey.setOnLongClickListener(this);
	}

	/**
	 * Box n shows digit n or stays blank, and confirm is enabled only at six: with five digits,
	 * box6 is blank and confirm is disabled.
	 */
	private void refreshBoxes() {
		if (passwords.size() == 0) {

			box1.setText("");
			box2.setText("");
			box3.setText("");
			box4.setText("");
			box5.setText("");
			box6.setText("");

			sureButton.setEnabled(false);
		} else if (passwords.size() == 1) {
			box1.setText(passwords.get(0));
			box2.setText("");
			box3.setText("");
			box4.setText("");
			box5.setText("");
			box6.setText("");

			sureButton.setEnabled(false);
		} else if (passwords.size() == 2) {
			box1.setText(passwords.get(0));
			box2.setText(passwords.get(1));
			box3.setText("");
			box4.setText("");
			box5.setText("");
			box6.setText("");

			sureButton.setEnabled(false);
		} else if (passwords.size() == 3) {

			box1.setText(passwords.get(0));
			box2.setText(passwords.get(1));
			box3.setText(passwords.get(2));
			box4.setText("");
			box5.setText("");
			box6.setText("");

			sureButton.setEnabled(false);
		} else if (passwords.size() == 4) {

			box1.setText(passwords.get(0));
			box2.setText(passwords.get(1));
			box3.setText(passwords.get(2));
			box4.setText(passwords.get(3));
			box5.setText("");
			box6.setText("");

			sureButton.setEnabled(false);
		} else if (passwords.size() == 5) {

			box1.setText(passwords.get(0));
			box2.setText(passwords.get(1));
			box3.setText(passwords.get(2));
			box4.setText(passwords.get(3));
			box5.setText(passwords.get(4));
			box6.setText("");

			sureButton.setEnabled(false);
		} else if (passwords.size() == 6) {
			box1.setText(passwords.get(0));
			box2.setText(passwords.get(1));
			box3.setText(passwords.get(2));
			box4.setText(passwords.get(3));
			box5.setText(passwords.get(4));
			box6.setText(passwords.get(5));

			// Unlike ItemPayPasswordView, reaching six only enables confirm; the password is sent
			// when pay_sure is clicked.
			sureButton.setEnabled(true);
		}
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Inflate, then bind, then set texts and listeners; each step uses the fields the one before
	 * it set.
	 */
	public void init(String tips, String title, Context context, PayPasswordCallback callback) {

		this.callback = callback;

		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_paypassword, null);

		bindViews(rootView);

		titleView.setText(tips);
        this.tipsView.setText(title);

        bindListeners();
    }

    /**
     * Has the same effect as a long press on delete but can be called from outside, and sets the
     * boxes directly instead of going through refreshBoxes.
     */
    public void clearPassword() {
        this.passwords.clear();
        box1.setText("");
        box2.setText("");
        box3.setText("");
        box4.setText("");
        box5.setText("");
        box6.setText("");

        sureButton.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		// Clicks from view ids without a case fall to the default and are ignored.
		switch (v.getId()) {
		case R.id.pay_keyboard_del:

			handleKey(PayKeyEvent.del);

			break;
		case R.id.pay_keyboard_zero:

			handleKey(PayKeyEvent.zero);

			break;
		case R.id.pay_keyboard_one:

			handleKey(PayKeyEvent.one);

			break;
		case R.id.pay_keyboard_two:

			handleKey(PayKeyEvent.two);

			break;
		case R.id.pay_keyboard_three:

			handleKey(PayKeyEvent.three);

			break;
		case R.id.pay_keyboard_four:

			handleKey(PayKeyEvent.four);

			break;
		case R.id.pay_keyboard_five:

			handleKey(PayKeyEvent.five);

			break;
		case R.id.pay_keyboard_sex:

			handleKey(PayKeyEvent.sex);

			break;
		case R.id.pay_keyboard_seven:

			handleKey(PayKeyEvent.seven);

			break;
		case R.id.pay_keyboard_eight:

			handleKey(PayKeyEvent.eight);

			break;

		case R.id.pay_keyboard_nine:

			handleKey(PayKeyEvent.nine);

			break;

		case R.id.pay_cancel:

			handleKey(PayKeyEvent.cancel);

			break;
		case R.id.pay_sure:

			handleKey(PayKeyEvent.sure);

            break;
        default:
            break;
        }
    }

    /**
     * Returning false leaves the long press unconsumed, so the normal click on delete still
     * arrives when the finger lifts.
     */
    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()) {

            case R.id.pay_keyboard_del:

                handleKey(PayKeyEvent.longdel);

                break;

            default:
                break;
        }

        return false;
    }
}
