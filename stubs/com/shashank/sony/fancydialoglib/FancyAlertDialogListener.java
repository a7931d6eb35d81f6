/*
 * Stand-in for the FancyAlertDialog library, which no registry here serves: written from the
 * app's calls only. A button's action.
 */
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
