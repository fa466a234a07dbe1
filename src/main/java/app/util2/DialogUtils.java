/*
 * Shows and dismisses dialogs and dialog fragments only after null and showing-state checks, and
 * passes any exception to the logger instead of throwing it.
 */
package app.util2;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

public class DialogUtils {

  public static void dismissDialog(Dialog dialog) {
    try {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    } catch (Exception e) {
      LogUtils.logError(e.toString());
    }
  }

  public static void dismissDialogFragment(DialogFragment dialogFragment) {
    try {
      // A fragment whose dialog is absent or already hidden is left alone.
      if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
        dialogFragment.dismiss();
      }
    } catch (Exception e) {
      LogUtils.logError(e.toString());
    }
  }

  public static boolean isDialogShowing(Dialog dialog) {
    return dialog != null && dialog.isShowing();
  }

  public static void showDialog(Dialog dialog) {
    try {
      // Skipping a dialog that is already showing avoids a second show call.
      if (dialog != null && !dialog.isShowing()) {
        dialog.show();
      }
    } catch (Exception e) {
      LogUtils.logError(e.toString());
    }
  }

}
