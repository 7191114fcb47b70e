// Stand-in for the Agora voice engine (io.agora.rtc); not the real library.
package io.agora.rtc;

public class Constants {

    public static final int LOG_FILTER_OFF = 0;
}
