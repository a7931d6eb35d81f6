/*
 * Empty Gson target, so every key in this data object is ignored.
 */
package com.dratevex.leads.Network.model.Logout;

public class Data {

}
