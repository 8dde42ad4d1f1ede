/*
 * Blurs a bitmap's colours by weighting each pixel's neighbours in a triangle, first along rows,
 * then down columns. The horizontal pass reads the ARGB pixels and writes separate red, green and
 * blue arrays. The vertical pass reads those arrays and writes the result back into the pixel
 * buffer, keeping each pixel's alpha. Each pass slides a window of 2·radius+1 samples held in a
 * ring buffer. Running sums are updated per step, so the cost does not grow with the radius.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

/**
 * Stack blur applied in place to the RGB channels of a bitmap; alpha is kept.
 */
public final class StackBlur
{
  /**
   * Returns the blurred bitmap, or null for a non-positive radius or when blurring fails.
   */
  public static Bitmap blur(Bitmap bitmap, int radius)
  {
    if (radius <= 0)
      return null;
    try
    {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int[] pixels = new int[width * height];
      bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
      int maxX = width - 1;
      int maxY = height - 1;
      int pixelCount = width * height;
      // Window length: radius 2 gives 5 samples with weights 1,2,3,2,1.
      int div = radius + radius + 1;
      int[] reds = new int[pixelCount];
      int[] greens = new int[pixelCount];
      int[] blues = new int[pixelCount];
      int[] edges = new int[Math.max(width, height)];
      int halfDiv = div + 1 >> 1;
      // Equals (radius+1)², the sum of all weights: radius 2 gives halfDiv 3 and divSum 9,
      // matching 1+2+3+2+1.
      int divSum = halfDiv * halfDiv;
      // lookup table replacing the division of the weighted sums
      int[] divTable = new int[divSum * 256];
      for (int tableIndex = 0; tableIndex < divSum * 256; tableIndex++)
        divTable[tableIndex] = tableIndex / divSum;
      // Ring buffer of div slots, each holding the red, green and blue of one window sample.
      int[][] stack = (int[][])Array.newInstance(Integer.TYPE, new int[] { div, 3 });
      int weightBase = radius + 1;
      int rowStart = 0;
      int pixelIndex = 0;

      // horizontal pass
      for (int y = 0; y < height; y++)
      {
        int inRed = 0;
        int inGreen = 0;
        int inBlue = 0;
        int outRed = 0;
        int outGreen = 0;
        int outBlue = 0;
        int sumRed = 0;
        int sumGreen = 0;
        int sumBlue = 0;
        for (int offset = -radius; offset <= radius; offset++)
        {
          // Offsets left of the row start reuse the first pixel, and those past the end reuse the
          // last, so edges are padded with their own colour.
          int color = pixels[Math.min(maxX, Math.max(offset, 0)) + pixelIndex];
          int[] entry = stack[offset + radius];
          entry[0] = (0xFF0000 & color) >> 16;
          entry[1] = (0xFF00 & color) >> 8;
          entry[2] = color & 0xFF;
          int weight = weightBase - Math.abs(offset);
          sumRed += entry[0] * weight;
          sumGreen += entry[1] * weight;
          sumBlue += weight * entry[2];
          // The out sums hold the samples at offsets up to 0 (left half and centre) and the in
          // sums hold the right half; each step subtracts out from the weighted sum and adds in,
          // moving every weight by one.
          if (offset > 0)
          {
            inRed += entry[0];
            inGreen += entry[1];
            inBlue += entry[2];
          }
          else
          {
            outRed += entry[0];
            outGreen += entry[1];
            outBlue += entry[2];
          }
        }
        int stackPointer = radius;
        for (int x = 0; x < width; x++)
        {
          reds[pixelIndex] = divTable[sumRed];
          greens[pixelIndex] = divTable[sumGreen];
          blues[pixelIndex] = divTable[sumBlue];
          sumRed -= outRed;
          sumGreen -= outGreen;
          sumBlue -= outBlue;
          // Slot of the oldest sample; its colour leaves the out sums and the slot is reused for
          // the incoming pixel.
          int[] entry = stack[(stackPointer - radius + div) % div];
          outRed -= entry[0];
          outGreen -= entry[1];
          outBlue -= entry[2];
          if (y == 0)
            edges[x] = Math.min(x + radius + 1, maxX);
          int color = pixels[edges[x] + rowStart];
          entry[0] = (0xFF0000 & color) >> 16;
          entry[1] = (0xFF00 & color) >> 8;
          entry[2] = color & 0xFF;
          inRed += entry[0];
          inGreen += entry[1];
          inBlue += entry[2];
          sumRed += inRed;
          sumGreen += inGreen;
          sumBlue += inBlue;
          stackPointer++;
          // The slot at the advanced pointer is the new centre, so its colour moves from the in
          // sums to the out sums.
          stackPointer %= div;
          entry = stack[stackPointer % div];
          outRed += entry[0];
          outGreen += entry[1];
          outBlue += entry[2];
          inRed -= entry[0];
          inGreen -= entry[1];
          inBlue -= entry[2];
          pixelIndex++;
        }
        rowStart += width;
      }

      // vertical pass
      for (int x = 0; x < width; x++)
      {
        int inRed = 0;
        int inGreen = 0;
        int inBlue = 0;
        int outRed = 0;
        int outGreen = 0;
        int outBlue = 0;
        int sumRed = 0;
        int sumGreen = 0;
        int sumBlue = 0;
        // Starts radius rows above the top; Math.max clamps those to row 0, repeating the top edge
        // the same way the horizontal pass does.
        int yOffset = -radius * width;
        for (int offset = -radius; offset <= radius; offset++)
        {
          int source = Math.max(0, yOffset) + x;
          int[] entry = stack[offset + radius];
          entry[0] = reds[source];
          entry[1] = greens[source];
          entry[2] = blues[source];
          int weight = weightBase - Math.abs(offset);
          sumRed = reds[source] * weight + sumRed;
          sumGreen = greens[source] * weight + sumGreen;
          sumBlue = blues[source] * weight + sumBlue;
          if (offset > 0)
          {
            inRed += entry[0];
            inGreen += entry[1];
            inBlue += entry[2];
          }
          else
          {
            outRed += entry[0];
            outGreen += entry[1];
            outBlue += entry[2];
          }
          if (offset < maxY)
            yOffset += width;
        }
        int stackPointer = radius;
        int target = x;
        for (int y = 0; y < height; y++)
        {
          // Alpha comes from the pixel buffer, which still holds the original value because each
          // pixel is written only once, here.
          pixels[target] = 0xFF000000 & pixels[target] | divTable[sumRed] << 16 | divTable[sumGreen] << 8 | divTable[sumBlue];
          sumRed -= outRed;
          sumGreen -= outGreen;
          sumBlue -= outBlue;
          int[] entry = stack[(stackPointer - radius + div) % div];
          outRed -= entry[0];
          outGreen -= entry[1];
          outBlue -= entry[2];
          if (x == 0)
            edges[y] = Math.min(y + weightBase, maxY) * width;
          int source = edges[y] + x;
          entry[0] = reds[source];
          entry[1] = greens[source];
          entry[2] = blues[source];
          inRed += entry[0];
          inGreen += entry[1];
          inBlue += entry[2];
          sumRed += inRed;
          sumGreen += inGreen;
          sumBlue += inBlue;
          stackPointer++;
          stackPointer %= div;
          entry = stack[stackPointer];
          outRed += entry[0];
          outGreen += entry[1];
          outBlue += entry[2];
          inRed -= entry[0];
          inGreen -= entry[1];
          inBlue -= entry[2];
          target += width;
        }
      }
      // Writing back fails for an immutable bitmap; such exceptions are caught and give null,
      // otherwise the same bitmap is returned, changed in place.
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
      return bitmap;
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
