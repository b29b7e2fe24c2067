// Ad service stand-in: serves no ad. An ad.
package com.facebook.ads;

public interface a_2 {
}
