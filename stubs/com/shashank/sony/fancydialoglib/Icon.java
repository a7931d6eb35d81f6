/*
 * Stand-in for the FancyAlertDialog library, which no registry here serves: written from the
 * app's calls only. Whether the dialog shows its icon.
 */
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible
}
