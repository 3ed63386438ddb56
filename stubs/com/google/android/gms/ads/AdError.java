/*
 * Stand-in for Google Mobile Ads' ad error (play-services-ads is not served): the error an ad
 * that fails to show reports.
 */
package com.google.android.gms.ads;

public class AdError {
}
