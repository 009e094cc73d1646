/*
 * Shows the app's dialogs through one shared singleton. Each show method first calls canShow,
 * which records the activity and checks that it is alive and not disabled. dismissDialog then
 * closes the dialog registered for that activity, and the new dialog is built through
 * DialogFactory or directly. showDialog then registers the new dialog in dialogMap under the
 * recorded activity and shows it. Alert-style dialogs are also kept in currentDialog, which the
 * button and cancelable setters act on, while the image and choice dialogs report to a stored
 * DialogCallback and the progress dialog ties its dismissal and back key to RequestManager.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.ui.common.DensityUtils;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.R;
import com.fenvetix.platform.config.RequestManager;
import com.fenvetix.ui.common.ListItem;
import com.fenvetix.ui.common.ListUtils;
import com.fenvetix.ui.common.MultiSelectAdapter;
import com.fenvetix.ui.common.SelectListAdapter;
import com.fenvetix.ui.dialog.AlertDialogFragment;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams.OnButtonClickListener;
import com.fenvetix.ui.dialog.BaseDialogFragment;
import com.fenvetix.ui.dialog.DialogFactory;
import com.fenvetix.ui.dialog.OrderConfirmDialog;
import com.fenvetix.ui.dialog.PayDetailDialog;
import com.fenvetix.ui.dialog.PickerDialog;
import com.fenvetix.ui.dialog.PickerDialog2;
import com.fenvetix.ui.dialog.ProgressDialogFragment;
import com.fenvetix.ui.dialog.UpdateDialog;
import com.fenvetix.ui.dialog.UpdateDialog2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Implements both listener interfaces so that showProgressDialog can register this singleton
 * itself for the progress dialog's dismissal and key events.
 */
public class DialogManager implements DialogInterface.OnDismissListener, ProgressDialogFragment.OnKeyEventListener {
    /**
     * Created on the first getInstance call and then reused, so every field below is shared by all
     * callers.
     */
    private static DialogManager instance = null;
    /**
     * The last activity passed to canShow, recorded even when canShow returns false; showDialog
     * and dismissDialog use it as the dialogMap key, so they depend on canShow having run just
     * before them.
     */
    private Activity activity;
    /**
     * Holds one registered dialog per activity; because the keys are weak, an activity's entry
     * disappears once that activity is garbage collected.
     */
    private Map<Activity, BaseDialogFragment> dialogMap = new WeakHashMap<>();
    /**
     * Assigned only by the alert, view, update, form, progress and countdown methods; the picker,
     * option, pay detail and list dialogs leave it pointing at the previous dialog.
     */
    private BaseDialogFragment currentDialog;
    /**
     * While true, canShow refuses every dialog and dismissDialog does nothing.
     */
    private boolean disabled = false;
    /**
     * Replaced by each setCallback call; the cancel listeners read whatever value it holds at the
     * moment of cancellation.
     */
    private DialogCallback callback;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null)
            instance = new DialogManager();
        return instance;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Takes effect only when currentDialog is an AlertDialogFragment; otherwise the call is
     * ignored.
     */
    public void setButtonEnabled(AlertParams.ButtonType type, boolean enabled) {
        if (currentDialog instanceof AlertDialogFragment) {
            ((AlertDialogFragment) currentDialog).setButtonEnabled(type, enabled);
        }
    }

    public void setButtonVisibility(AlertParams.ButtonType type, int visibility) {
        if (currentDialog instanceof AlertDialogFragment) {
            ((AlertDialogFragment) currentDialog).setButtonVisibility(type, visibility);
        }
    }

    /**
     * Passes an empty title, so the dialog shows only the message and a single confirm button.
     */
    public void showMessage(FragmentActivity activity, String msg) {
        showAlert(activity, "", msg);
    }

    /**
     * Only the centre button gets text, the localized confirm string, and buttonListener dismisses
     * the dialog when that button is pressed.
     */
    public void showAlert(FragmentActivity activity, String title, String msg) {
        if (canShow(activity))
            showCustomDialog(activity, 0, title, msg, "", "", activity.getResources().getString(R.string.com_confirm), buttonListener, false);
    }

    public void showConfirm(FragmentActivity activity, String title, String msg, OnButtonClickListener listener) {
        if (canShow(activity))
            showCustomDialog(activity, 0, title, msg, "", "", activity.getResources().getString(R.string.com_confirm), listener, false);
    }


    /**
     * A buttonString that StringUtils.isEmpty treats as empty falls back to the localized confirm
     * text.
     */
    public void showConfirmWithButton(FragmentActivity activity, String title, String msg, String buttonString, OnButtonClickListener listener) {
        if (canShow(activity))
            showCustomDialog(activity, 0, title, msg, "", "", StringUtils.isEmpty(buttonString) ? activity.getResources().getString(R.string.com_confirm) : buttonString, listener, false);
    }

    /**
     * txtcenter is null here, so only the left and right buttons are supplied.
     */
    public void showDialogWithButtons(FragmentActivity activity, String title, String msg, String leftButton, String rightButton, OnButtonClickListener listener) {
        if (canShow(activity))
            showCustomDialog(activity, 0, title, msg, leftButton, rightButton, null, listener, false);
    }

    /**
     * Closes the dialog registered for this activity before building the new one; the new dialog
     * then replaces that activity's map entry.
     */
    public void showCustomDialog(FragmentActivity activity, int style, String title, String msg, String txtleft, String txtright, String txtcenter, OnButtonClickListener listener, boolean warnBeforeExit) {
        if (canShow(activity)) {
            dismissDialog();
            currentDialog = DialogFactory.createAlertDialog(activity.getSupportFragmentManager(), style, title, msg, txtleft, txtright, txtcenter, listener);
            // The last parameter is passed on as the cancelable flag.
            currentDialog.setCancelable(warnBeforeExit);
            currentDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callback != null)
                        callback.onCancel();

                }
            });
            // These calls go through currentDialog, so they must run after it is assigned; the
            // right button is enabled and, when txtright is non-empty, made visible.
            setButtonEnabled(AlertParams.ButtonType.RIGHT_BUTTON, true);
            if (StringUtils.isNotEmpty(txtright))
                setButtonVisibility(AlertParams.ButtonType.RIGHT_BUTTON, View.VISIBLE);

            showDialog(currentDialog);

        }
    }

    /**
     * Delegates with isCancelableEnabled set to true, so a later dismissDialog call can close this
     * dialog.
     */
    public void showViewDialog(FragmentActivity activity, int style, String title, View customView, String txtleft, String txtright, String txtcenter, OnButtonClickListener listener, boolean isCancelable) {
        showViewDialogFull(activity, style, title, customView, txtleft, txtright, txtcenter, listener, isCancelable, true);
    }

    /**
     * isCancelableEnabled decides whether dismissDialog may close this dialog; with false, the
     * next dialog is shown without closing this one.
     */
    public void showViewDialogFull(FragmentActivity activity, int style, String title, View customView, String txtleft, String txtright, String txtcenter, OnButtonClickListener listener, boolean isCancelable, boolean isCancelableEnabled) {
        if (canShow(activity)) {
            dismissDialog();
            AlertDialogFragment dialog =
                    DialogFactory.createAlertDialog(activity.getSupportFragmentManager(), style, title, "", txtleft, txtright, txtcenter, listener);
            // The custom view fills the width and wraps its height through the shared layoutParams
            // field; msg is empty because the view takes the message's place.
            dialog.setCustomView(customView, layoutParams);
            this.currentDialog = dialog;
            currentDialog.setCancelable(isCancelable);
            setButtonEnabled(AlertParams.ButtonType.RIGHT_BUTTON, true);

            // The cancel listener reports to whatever callback is current at the moment of
            // cancellation.
            dialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callback != null) callback.onCancel();
                }
            });
            dialog.setCancelableEnabled(isCancelableEnabled);
            if (StringUtils.isNotEmpty(txtright))
                setButtonVisibility(AlertParams.ButtonType.RIGHT_BUTTON, View.VISIBLE);
            showDialog(currentDialog);

        }
    }

    /**
     * Follows the same steps as showUpdateDialog, but uses the UpdateDialog2 from
     * createPlainDialog and that dialog's own click listener type.
     */
    public void showFormDialog(FragmentActivity activity, boolean cancelable, boolean isCancelEnabled, String version, String desc, String size, UpdateDialog2.OnButtonClickListener onButtonClickListener) {

        if (canShow(activity)) {
            dismissDialog();
            UpdateDialog2 dialog2 = DialogFactory.createPlainDialog(activity.getSupportFragmentManager());
            dialog2.setListener(onButtonClickListener);
            dialog2.setVersion(version);
            dialog2.setDesc(desc);
            dialog2.setSize(size);
            currentDialog = dialog2;
            // isCancelEnabled controls whether a later dismissDialog can close this dialog, and
            // cancelable is passed on as the dialog's cancelable flag.
            currentDialog.setCancelableEnabled(isCancelEnabled);
            currentDialog.setCancelable(cancelable);
            showDialog(currentDialog);
        }
    }

    public void showUpdateDialog(FragmentActivity activity, boolean cancelable, boolean isCancelEnabled, String version, String desc, String size, UpdateDialog.OnConfirmListener onConfirmListener) {
        if (canShow(activity)) {
            dismissDialog();
            UpdateDialog updateDialog = DialogFactory.createUpdateDialog(activity.getSupportFragmentManager());
            updateDialog.setOnConfirmListener(onConfirmListener);
            updateDialog.setVersionName(version);
            updateDialog.setDescription(desc);
            updateDialog.setVersionSize(size);
            currentDialog = updateDialog;
            currentDialog.setCancelableEnabled(isCancelEnabled);
            currentDialog.setCancelable(cancelable);
            showDialog(currentDialog);
        }
    }

    /**
     * The progress dialog reports back to this singleton: dismissing it cancels the current
     * request in onDismiss, and its key events reach onDialogKeyevent.
     */
    public void showProgressDialog(FragmentActivity activity, String msg) {
        if (canShow(activity)) {
            dismissDialog();
            currentDialog = DialogFactory.createInputDialog(activity.getSupportFragmentManager(), msg);
            ((ProgressDialogFragment) currentDialog).setOnDismissListener(this);
            ((ProgressDialogFragment) currentDialog).setKeyListener(this);
            showDialog(currentDialog);
        }
    }

    /**
     * Records the activity before running the check, so the showDialog and dismissDialog calls
     * that follow act on this activity.
     */
    private boolean canShow(Activity activity) {
        this.activity = activity;
        return activity != null && !activity.isFinishing() && !disabled;
    }

    /**
     * Default listener for showAlert and showMessage; it handles only the middle button, by
     * dismissing the dialog, and ignores the other buttons.
     */
    private OnButtonClickListener buttonListener = new OnButtonClickListener() {
        @Override
        public void onButtonClick(AlertParams.ButtonType buttonType, AlertDialogFragment dialog) {
            switch (buttonType) {
                case MIDDLE_BUTTON:
                    dialog.dismiss();

                    break;
            }
        }
    };

    /**
     * Registers the dialog under the activity recorded by canShow, replacing any earlier entry for
     * that activity, and then shows it.
     */
    private void showDialog(BaseDialogFragment dialog) {
        dialogMap.put(activity, dialog);
        dialog.show();
    }

    /**
     * Closes only the dialog registered for the last recorded activity, and only when that
     * dialog's isCancelableEnabled is true. Exceptions from dismissing are swallowed, and the map
     * entry is removed only when the dismissal returns normally.
     */
    public void dismissDialog() {
        if (!disabled && activity != null && !activity.isFinishing()) {
            if (dialogMap != null && dialogMap.size() != 0) {
                BaseDialogFragment dialog = dialogMap.get(activity);
                if (dialog != null && dialog.isCancelableEnabled()) {
                    try {
                        dialog.dismissAllowingStateLoss();
                        dialogMap.remove(activity);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * Fills plat_image_dialog with a drawable resource, a title, bottom text and an optional input
     * field, then shows it as non-cancelable through showViewDialog. Pressing the right button
     * passes the input text to the callback as a String.
     */
    public void showImageDialog(FragmentActivity activity, String title,
                                final String txt, int resId, String txtright, String showType, DialogCallback dcallback) {
        setCallback(dcallback);
        LinearLayout layout = (LinearLayout) View.inflate(activity,
                R.layout.plat_image_dialog, null);
        Bitmap bitmap;
        final EditText editText;
        try {
            // The bitmap is decoded only to learn the image height; a resource that fails to
            // decode shows no dialog, although the callback has already been replaced by then.
            bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
            if (bitmap == null)
                return;
        } catch (Exception e) {
            Logger2.log(e.getMessage());
            return;
        }
        // Images taller than DensityUtils.dpToPx(270) go into the scrolling container and shorter
        // ones into the plain image view; both branches set the resource as a background, not the
        // decoded bitmap.
        if (bitmap.getHeight() > DensityUtils.dpToPx(270.0F, activity)) {
            layout.findViewById(R.id.image_dialog_scroolview).setVisibility(
                    View.VISIBLE);
            layout.findViewById(R.id.id_image).setVisibility(View.GONE);
            layout.findViewById(R.id.id_scroll_image).setBackgroundResource(resId);
        } else {
            layout.findViewById(R.id.image_dialog_scroolview).setVisibility(
                    View.GONE);
            layout.findViewById(R.id.id_image).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.id_image).setBackgroundResource(resId);
        }
        // Recycling here does not affect the dialog, because the views were given the resource id
        // rather than this bitmap. Below, a title or txt equal to the text "null" is shown as
        // empty.
        bitmap.recycle();
        ((TextView) layout.findViewById(R.id.txt_title)).setText(title.equals("null") ? "" : title);
        ((TextView) layout.findViewById(R.id.txt_bottom)).setText(txt.equals("null") ?
                "" : txt);
        editText = (EditText) layout.findViewById(R.id.edit_bottom);
        // Only showType "1" shows the input field and any other value hides it, but the right
        // button reads the field's text either way.
        if (showType.equals("1")) {
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }
        showViewDialog(activity, 0, null, layout, null,
                txtright, null, new OnButtonClickListener() {

                    @Override
                    public void onButtonClick(AlertParams.ButtonType buttonType,
                                              AlertDialogFragment dialog) {
                        // Only the right button is handled: the dialog is closed first, and then
                        // the text goes to the callback field.
                        if (buttonType == AlertParams.ButtonType.RIGHT_BUTTON) {
                            dismissDialog();
                            String etString = editText.getText().toString();
                            callback.onResult(etString);
                        }
                    }

                }, false);

    }

    /**
     * Follows the same layout and steps as showImageDialog, but decodes the image from a file path
     * and places the decoded bitmap itself in the image view, so that bitmap is not recycled.
     */
    public void showImageFileDialog(FragmentActivity activity, String title,
                                    final String txt, String file, String txtright, String showType, DialogCallback imageCallback) {
        setCallback(imageCallback);
        LinearLayout layout = (LinearLayout) View.inflate(activity,
                R.layout.plat_image_dialog, null);
        Bitmap bitmap;
        final EditText editText;
        try {
            // A file that cannot be decoded yields null, and no dialog is shown.
            bitmap = BitmapFactory.decodeFile(file);
            if (bitmap == null)
                return;
        } catch (Exception e) {
            Logger2.log(e.getMessage());
            return;
        }
        if (bitmap.getHeight() > DensityUtils.dpToPx(270.0F, activity)) {
            layout.findViewById(R.id.image_dialog_scroolview).setVisibility(
                    View.VISIBLE);
            layout.findViewById(R.id.id_image).setVisibility(View.GONE);
            ((ImageView) layout.findViewById(R.id.id_scroll_image)).setImageBitmap(bitmap);
        } else {
            layout.findViewById(R.id.image_dialog_scroolview).setVisibility(
                    View.GONE);
            layout.findViewById(R.id.id_image).setVisibility(View.VISIBLE);
            ((ImageView) layout.findViewById(R.id.id_image)).setImageBitmap(bitmap);
        }
        ((TextView) layout.findViewById(R.id.txt_title)).setText(title.equals("null") ? "" : title);
        ((TextView) layout.findViewById(R.id.txt_bottom)).setText(txt.equals("null") ?
                "" : txt);
        editText = (EditText) layout.findViewById(R.id.edit_bottom);
        if (showType.equals("1")) {
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }
        showViewDialog(activity, 0, null, layout, null,
                txtright, null, new OnButtonClickListener() {

                    @Override
                    public void onButtonClick(AlertParams.ButtonType buttonType,
                                              AlertDialogFragment dialog) {
                        if (buttonType == AlertParams.ButtonType.RIGHT_BUTTON) {
                            dismissDialog();
                            String etString = editText.getText().toString();
                            callback.onResult(etString);
                        }
                    }

                }, false);
    }

    /**
     * Shared by every custom-view dialog: full width, with the height wrapped to the content.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * 多选弹出框
     */
    public void showMultiChoiceDialog(FragmentActivity activity, String title,
                                      final ArrayList<ListItem> items, DialogCallback callback) {
        // The right button delivers an ArrayList<Integer> of checked positions, and the left
        // button calls onCancel.
        setCallback(callback);
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(activity,
                R.layout.plat_select_list_layout_dialog, null);

        final ListView listView = (ListView) layout.findViewById(R.id.id_data_list);
        final MultiSelectAdapter adapter = new MultiSelectAdapter(activity, items);
        listView.setAdapter(adapter);
        ListUtils.setListViewHeight(listView, 3);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The checkbox is toggled first and its new state is written after the clearing
                // loops, so the tapped row keeps its own state.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.multiple_checkbox);
                checkBox.toggle();
                String value = items.get(position).getValue();
                if (value != null) {
                    // An item with value "0" is an exclusive choice: tapping it clears every row,
                    // and tapping any other row clears all "0" rows. For example, with values
                    // "0","1","2" and row 1 checked, tapping row 0 clears rows 1 and 2 and then
                    // checks row 0. A row with a null value skips both loops.
                    if (value.equals("0")) {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            adapter.getCheckedStates().put(i, false);
                        }
                    } else {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            if ("0".equals(items.get(i).getValue())) {
                                adapter.getCheckedStates().put(i, false);
                            }
                        }
                    }
                }
                adapter.getCheckedStates().put(position, checkBox.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        showViewDialog(activity, 0, title,
                layout, "取消", "确定", null, new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertParams.ButtonType buttonType,
                                              AlertDialogFragment dialog) {
                        if (buttonType == AlertParams.ButtonType.LEFT_BUTTON) {
                            // Here onCancel runs before the dialog is closed, whereas the
                            // single-choice dialog closes first.
                            DialogManager.this.callback.onCancel();
                            dismissDialog();
                        }
                        if (buttonType == AlertParams.ButtonType.RIGHT_BUTTON) {
                            dismissDialog();
                            MultiSelectAdapter adapter =
                                    (MultiSelectAdapter) listView.getAdapter();
                            Map<Integer, Boolean> canlist =
                                    adapter.getCheckedStates();
                            // Collects every position whose stored state is true; positions stored
                            // as false are left out.
                            ArrayList<Integer> li = new ArrayList<Integer>();
                            Set<Integer> key = canlist.keySet();
                            for (int i : key) {
                                if (canlist.get(i)) {
                                    li.add(i);
                                }
                            }
                            DialogManager.this.callback.onResult(li);
                        }
                    }
                }, false);
    }

    /**
     * Uses the same layout as the multi-choice dialog, with a SelectListAdapter that keeps a
     * single selected position.
     */
    public void showSingleChoiceDialog(FragmentActivity activity, String title,
                                       ArrayList<ListItem> items, DialogCallback callback) {
        setCallback(callback);
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(activity,
                R.layout.plat_select_list_layout_dialog, null);
        final ListView listView = (ListView) layout.findViewById(R.id.id_data_list);
        final SelectListAdapter adapter = new SelectListAdapter(activity,
                items, null, false, true, false);
        listView.setAdapter(adapter);
        ListUtils.setListViewHeight(listView, 3);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setSelectedPosition(position);
            }
        });
        showViewDialog(activity, 0, title,
                layout, "取消", "确定", null, new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertParams.ButtonType buttonType,
                                              AlertDialogFragment dialog) {

                        if (buttonType == AlertParams.ButtonType.LEFT_BUTTON) {
                            dismissDialog();
                            DialogManager.this.callback.onCancel();
                        }
                        if (buttonType == AlertParams.ButtonType.RIGHT_BUTTON) {
                            dismissDialog();
                            ArrayList<Integer> list = new ArrayList<Integer>();
                            // A selected position of -1 means nothing was chosen and gives an
                            // empty list; otherwise the list holds the one selected position.
                            int selectedPos = adapter.getSelectedPosition();
                            if (selectedPos != -1)
                                list.add(adapter.getSelectedPosition());
                            DialogManager.this.callback.onResult(list);
                        }
                    }
                }, false);
    }

    /**
     * Calls neither setCallback nor canShow directly; the check runs inside showViewDialog, and
     * the dialog gets only a confirm centre button with a null listener.
     */
    public void showWebDialog(FragmentActivity activity, String htmlOrUrl) {
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(activity,
                R.layout.plat_webview_dialog, null);
        WebView webView = (WebView) layout.findViewById(R.id.id_webview);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Text whose trimmed form starts with "<" is loaded as inline UTF-8 HTML; anything else is
        // loaded as a URL.
        if (htmlOrUrl != null && htmlOrUrl.trim().startsWith("<")) {
            webView.loadDataWithBaseURL(null, htmlOrUrl, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(htmlOrUrl);
        }
        showViewDialog(activity, 0, "", layout,
                "", "", "确认", null, false);

    }

    /**
     * Action-Sheet
     */
    public void showButtonsDialog(FragmentActivity activity, String[] buttons, PickerDialog.PickerCallback callback) {
        // Builds a PickerDialog whose button labels are passed as one "|"-joined string under
        // BUTTON_TEXT.
        if (canShow(activity)) {
            dismissDialog();
            PickerDialog pickerDialog = new PickerDialog(activity.getSupportFragmentManager());
            Bundle bundle = new Bundle();

            // For example, {"Camera","Album"} becomes "Camera|Album|", and the trailing separator
            // is cut to give "Camera|Album"; an empty array leaves the string empty.
            StringBuilder buffer = new StringBuilder();
            for (String button : buttons) {
                buffer.append(button).append("|");
            }
            // drop the trailing separator
            String buttonText = StringUtils.isNotEmpty(buffer.toString()) ? buffer.substring(0, buffer.length() - 1) : buffer.toString();

            pickerDialog.setCallback(callback);
            bundle.putString("BUTTON_TEXT", buttonText);
            pickerDialog.setArguments(bundle);
            // The picker is registered in dialogMap but is not stored in currentDialog.
            showDialog(pickerDialog);
        }
    }


    /**
     * isCancelEnable is passed on as the cancelable flag; the dialog is registered in dialogMap,
     * while currentDialog keeps its previous value.
     */
    public void showOptionDialog(FragmentActivity activity,
                                 boolean isCancelEnable, OrderConfirmDialog.OnSubmitListener listener) {
        if (canShow(activity)) {
            dismissDialog();
            OrderConfirmDialog dialog = new OrderConfirmDialog(activity.getSupportFragmentManager());
            dialog.setCancelable(isCancelEnable);
            Bundle bundle = new Bundle();
            dialog.setOnSubmitListener(listener);
            bundle.putString("", "");
            dialog.setArguments(bundle);
            showDialog(dialog);


        }
    }

    /**
     * Follows the same steps as showOptionDialog, for a PayDetailDialog.
     */
    public void showPayDetailDialog(FragmentActivity activity, boolean isCancelEnable, PayDetailDialog.OnSubmitListener listener) {
        if (canShow(activity)) {
            dismissDialog();
            PayDetailDialog alertDialog = new PayDetailDialog(activity.getSupportFragmentManager());
            alertDialog.setCancelable(isCancelEnable);
            Bundle bundle = new Bundle();
            alertDialog.setSubmitListener(listener);
            bundle.putString("", "");
            alertDialog.setArguments(bundle);
            showDialog(alertDialog);
        }
    }

    /**
     * selectedValue is passed to setTitle, and this dialog is always cancelable.
     */
    public void showListDialog(FragmentActivity activity, List list,
                               String selectedValue, PickerDialog2.OnConfirmListener listener) {
        if (canShow(activity)) {
            dismissDialog();
            PickerDialog2 pickerDialog = new PickerDialog2(activity.getSupportFragmentManager());
            pickerDialog.setCancelable(true);
            pickerDialog.setTitle(selectedValue);
            pickerDialog.setItems(list);
            pickerDialog.setConfirmListener(listener);
            showDialog(pickerDialog);
        }
    }

    /**
     * Shows a countdown alert with left and right buttons and no centre text; it is never
     * cancelable, and times and the finish listener are handed to createCountDownAlertDialog.
     */
    public void showTypedDialogEx(FragmentActivity activity, String title, String msg, String txtleft, String txtright, OnButtonClickListener listener, int times, AlertParams.OnCountDownFinishListener onCountDownFinishListener) {
        if (canShow(activity)) {
            dismissDialog();
            currentDialog = DialogFactory.createCountDownAlertDialog(activity.getSupportFragmentManager(),
                    title, msg,
                    txtleft, txtright, "", listener, times, onCountDownFinishListener);
            currentDialog.setCancelable(false);
            currentDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callback != null)
                        callback.onCancel();

                }
            });
            showDialog(currentDialog);

        }
    }

    /**
     * The centre-button variant of showTypedDialogEx, with empty left and right texts.
     */
    public void showTypedDialog(FragmentActivity activity, String title, String msg, String txtCenter, OnButtonClickListener listener, int times, AlertParams.OnCountDownFinishListener onCountDownFinishListener) {
        if (canShow(activity)) {
            dismissDialog();
            currentDialog = DialogFactory.createCountDownAlertDialog(activity.getSupportFragmentManager(),
                    title, msg,
                    "", "", txtCenter, listener, times, onCountDownFinishListener);
            currentDialog.setCancelable(false);
            currentDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callback != null)
                        callback.onCancel();

                }
            });
            showDialog(currentDialog);

        }
    }

    /**
     * onResult receives a String from the image dialogs and an ArrayList<Integer> of positions
     * from the choice dialogs. onCancel is called by the cancel listeners and by the choice
     * dialogs' left button.
     */
    public interface DialogCallback {
        void onCancel();

        void onResult(Object result);
    }

    private void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Acts on currentDialog only, so after a picker, option, pay detail or list dialog it changes
     * the earlier dialog instead.
     */
    public void setCancelable2(boolean flag) {
        if (currentDialog != null) {
            currentDialog.setCancelable(flag);
        }
    }

    /**
     * Runs when the progress dialog from showProgressDialog is dismissed, and cancels the current
     * request through RequestManager.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        RequestManager.cancelCurrent();
    }

    /**
     * The back key on the progress dialog sets RequestManager.inFlight to true; all other keys are
     * ignored.
     */
    @Override
    public void onDialogKeyevent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RequestManager.inFlight = true;
        }
    }
}
