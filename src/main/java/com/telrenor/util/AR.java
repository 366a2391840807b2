/*
 * Inherits all behaviour from AdRewardBase and declares no members of its own.
 */
package com.telrenor.util;

import ads.AdRewardBase;

public class AR extends AdRewardBase {
}
