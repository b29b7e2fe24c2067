// Ad service stand-in: serves no ad. An ad error.
package com.facebook.ads;

public class b {
}
