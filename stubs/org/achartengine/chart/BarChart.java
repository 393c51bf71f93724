/*
 * Stand-in for achartengine's BarChart (org.achartengine:achartengine is not served). Here it only
 * names the ways bars are laid out; GraphicalView draws them.
 */
package org.achartengine.chart;

public class BarChart {

    public enum Type {
        /**
         * The bars of all series stand at the same x, from the bottom, later series in front.
         */
        STACKED
    }
}
