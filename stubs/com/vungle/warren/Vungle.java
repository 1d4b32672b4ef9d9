// Stand-in for Vungle's SDK: its consent values.
package com.vungle.warren;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }
}
