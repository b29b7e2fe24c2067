// Ad service stand-in: serves no ad. A banner size.
package com.facebook.ads;

public class e {
    public static final e c = new e();
}
