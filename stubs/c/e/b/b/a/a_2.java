/*
 * Stand-in for Google Mobile Ads' ad error (play-services-ads is not served): the error an ad
 * that fails to show reports.
 */
package c.e.b.b.a;

public class a_2 {
}
