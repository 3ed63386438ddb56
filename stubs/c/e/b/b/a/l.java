/*
 * Stand-in for Google Mobile Ads' full-screen content callback (play-services-ads is not served).
 * The ad SDK calls c() when the ad shows, a() when it is dismissed and b(error) when it fails to
 * show.
 */
package c.e.b.b.a;

public abstract class l {
    public abstract void a();

    public abstract void b(a_2 error);

    public abstract void c();
}
