/*
 * Inherits all behaviour from VideoActivity and declares no members of its own.
 */
package com.telrenor.utils;

import app.ui2.VideoActivity;

public class VPA extends VideoActivity {
}
