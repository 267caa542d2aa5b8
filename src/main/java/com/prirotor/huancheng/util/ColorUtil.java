/*
 * Holds a fixed table of colour ints that getRGB looks up by index once initColorUtil has filled
 * it.
 */
package com.prirotor.huancheng.util;

public class ColorUtil
{
  public int[] ccc3_color = new int[15];
  public int index = 0;
  public int pox = 0;

  /**
   * Returns 0 for any slot initColorUtil does not set, including every slot before it runs; an
   * index outside 0 to 14 throws ArrayIndexOutOfBoundsException.
   */
  public int getRGB(int colorIdx)
  {
    return this.ccc3_color[colorIdx];
  }

  public void initColorUtil()
  {
    this.ccc3_color[0] = -1;
    this.ccc3_color[1] = -8995994;
    this.ccc3_color[2] = -13472513;
    this.ccc3_color[3] = -7914753;
    this.ccc3_color[4] = -27346;
    this.ccc3_color[5] = -65536;
    this.ccc3_color[6] = -1716919;
    this.ccc3_color[7] = -13182977;
    this.ccc3_color[8] = -610806;
    this.ccc3_color[9] = -1714772;
    this.ccc3_color[10] = -1648209;
    this.ccc3_color[11] = -2062880;
    this.ccc3_color[12] = -10092517;
    this.ccc3_color[13] = -10221;
  }
}
