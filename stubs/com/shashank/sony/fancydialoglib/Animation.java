/*
 * Stand-in for the FancyAlertDialog library, which no registry here serves: written from the
 * app's calls only. The dialog's entry animation; POP is a quick scale-in.
 */
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP
}
