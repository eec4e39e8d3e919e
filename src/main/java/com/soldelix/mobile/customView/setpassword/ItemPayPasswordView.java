/*
 * A six-box numeric keypad for entering a payment password, built from the item_paypassword layout
 * and handed to callers through getRootView. init inflates the layout, binds the views, fills the
 * three header texts and registers this object as the click and long-click listener. Each key
 * press becomes a PayKeyEvent passed to handleKey, which edits the passwords list and calls
 * refreshBoxes. Filling the sixth box makes refreshBoxes join the digits and call onComplete,
 * while the cancel button calls onCancel. The list is the only entry state, and it is emptied all
 * at once only by a long press on delete.
 */
package com.soldelix.mobile.customView.setpassword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.mobile.R;

import java.util.ArrayList;

/**
 * init inflates with a null parent, which this lint check flags; the caller decides where the root
 * view is attached.
 */
@SuppressLint("InflateParams")
public class ItemPayPasswordView implements View.OnClickListener, View.OnLongClickListener {

    private View rootView;

    private ItemPayPasswordCallback callback;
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

    private TextView box1;

    private TextView box3;

    private TextView box2;

    private TextView box4;

    private TextView box5;

    private TextView box6;

    /**
     * Digits in entry order, one string per key press, held to at most six by handleKey; box1 to
     * box6 mirror it.
     */
    private ArrayList<String> passwords = new ArrayList<>();
    private Context context;

    private ImageView cancelButton;

    private TextView titleNameView;

    /**
     * The arguments are reordered for the constructor and again for init, but each lands in the
     * matching view: title in pay_title, tips in pay_title_tips and tipsTitle in pay_title_name.
     */
    public static ItemPayPasswordView create(Context context, String title, String tipsTitle, String tips, ItemPayPasswordCallback callback) {

        return new ItemPayPasswordView(context, tips,tipsTitle, title, callback);
    }

    /**
     * All setup happens in init, so the view is ready to attach as soon as this returns.
     */
    public ItemPayPasswordView(Context context, String tips, String tipsTitle, String title, ItemPayPasswordCallback callback) {
        init(title, tips, tipsTitle, context, callback);
    }

    /**
     * Each id must exist in item_paypassword; a missing one leaves its field null, and the first
     * setText or setOnClickListener call on it throws a NullPointerException.
     */
    private void bindViews(View parentView) {


        titleNameView = (TextView) parentView.findViewById(R.id.pay_title_name);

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

        cancelButton = (ImageView) parentView.findViewById(R.id.pay_cancel);
    }

    /**
     * Add events supply the string to append through getValue; every other action ignores the
     * value.
     */
    private void handleKey(PayKeyEvent event) {

        if (event.getAction() == PayKeyAction.add) {


            // A seventh digit is dropped: once the list holds six, add changes nothing and
            // refreshBoxes is not called.
            if (passwords.size() < 6) {

                passwords.add(event.getValue());
                refreshBoxes();
            }

        } else if (event.getAction() == PayKeyAction.delete) {

            // Delete on an empty list does nothing.
            if (passwords.size() > 0) {

                this.passwords.remove(passwords.size() - 1);
                refreshBoxes();
            }
        } else if (event.getAction() == PayKeyAction.cancel) {
            // Cancel leaves the entered digits in place; what happens next is up to the callback.
            this.callback.onCancel();
        } else if (event.getAction() == PayKeyAction.sure) {

            // Since add caps the list at six, this passes only with exactly six digits; with
            // fewer, a short toast is shown and the callback is not called.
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

            // Empties the list at once; refreshBoxes with size 0 then blanks all six boxes.
            passwords.clear();
            refreshBoxes();
        }
    }

    /**
     * Every key reports to onClick; only delete also reports long presses to onLongClick.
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

        deleteKey.setOnLongClickListener(this);
    }

    /**
     * Box n shows the nth entered digit and the rest are blank: with three digits, boxes 1 to 3
     * are filled and 4 to 6 are emptied.
     */
    private void refreshBoxes() {
        if (passwords.size() == 0) {

            box1.setText("");
            box2.setText("");
            box3.setText("");
            box4.setText("");
            box5.setText("");
            box6.setText("");

        } else if (passwords.size() == 1) {
            box1.setText(passwords.get(0));
            box2.setText("");
            box3.setText("");
            box4.setText("");
            box5.setText("");
            box6.setText("");

        } else if (passwords.size() == 2) {
            box1.setText(passwords.get(0));
            box2.setText(passwords.get(1));
            box3.setText("");
            box4.setText("");
            box5.setText("");
            box6.setText("");

        } else if (passwords.size() == 3) {

            box1.setText(passwords.get(0));
            box2.setText(passwords.get(1));
            box3.setText(passwords.get(2));
            box4.setText("");
            box5.setText("");
            box6.setText("");

        } else if (passwords.size() == 4) {

            box1.setText(passwords.get(0));
            box2.setText(passwords.get(1));
            box3.setText(passwords.get(2));
            box4.setText(passwords.get(3));
            box5.setText("");
            box6.setText("");

        } else if (passwords.size() == 5) {

            box1.setText(passwords.get(0));
            box2.setText(passwords.get(1));
            box3.setText(passwords.get(2));
            box4.setText(passwords.get(3));
            box5.setText(passwords.get(4));
            box6.setText("");

        } else if (passwords.size() == 6) {
            box1.setText(passwords.get(0));
            box2.setText(passwords.get(1));
            box3.setText(passwords.get(2));
            box4.setText(passwords.get(3));
            box5.setText(passwords.get(4));
            box6.setText(passwords.get(5));

            // the sixth digit completes the password without a confirm button
            String text = "";
            // For the digits 1,2,3,4,5,6 this builds 123456. onComplete fires on every step from
            // five to six digits, so deleting one and adding another calls it again.
            for (int i = 0; i < passwords.size(); i++) {
                text += passwords.get(i);
            }
            callback.onComplete(text);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Order matters: the layout must be inflated before bindViews, and the views bound before
     * their texts and listeners are set.
     */
    public void init(String title, String tips, String titleName, Context context, ItemPayPasswordCallback callback) {

        this.callback = callback;

        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_paypassword, null);

        bindViews(rootView);

        titleNameView.setText(titleName);

        titleView.setText(title);
        this.tipsView.setText(tips);

        bindListeners();
    }

    /**
     * Maps each key's view id to its PayKeyEvent; clicks from views without a case are ignored.
     */
    @Override
    public void onClick(View v) {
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
            default:
                break;
        }
    }

    /**
     * Only the delete key is handled here. Returning false leaves the long press unconsumed, so
     * Android also delivers the normal click when the finger lifts.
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
