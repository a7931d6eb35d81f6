/*
 * Stand-in for the push service's RemoteMessage (a plain stand-in: no push server is reached).
 * The app reads nothing from it.
 */
package com.google.firebase.messaging;

public class RemoteMessage {
}
