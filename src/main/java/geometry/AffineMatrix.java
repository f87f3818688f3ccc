/*
 * Holds a 2D affine transform as six doubles and applies it to points as x' = scaleX*x + shearX*y
 * + translateX and y' = shearY*x + scaleY*y + translateY. Matrices are combined through multiply,
 * which concatenate uses to replace this matrix in place, and are applied to interleaved float
 * arrays or to Point arrays. getType sorts the linear part into TYPE_ bit flags and returns
 * cachedType instead whenever that is not TYPE_UNKNOWN. The constructors set or copy that cache,
 * and setTransform resets it.
 */
package geometry;

import app.util.hash.HashCodeBuilder;

import java.io.Serializable;

public class AffineMatrix implements Cloneable, Serializable {

  public static final int TYPE_UNKNOWN = -1;
  public static final int TYPE_IDENTITY = 0;
  public static final int TYPE_TRANSLATION = 1;
  public static final int TYPE_UNIFORM_SCALE = 2;
  public static final int TYPE_GENERAL_SCALE = 4;
  public static final int TYPE_FLIP = 64;
  public static final int TYPE_QUADRANT_ROTATION = 8;
  public static final int TYPE_GENERAL_ROTATION = 16;
  public static final int TYPE_GENERAL_TRANSFORM = 32;

  /**
   * Cached classification of this transform as a combination of the TYPE_
   * flags, or TYPE_UNKNOWN when getType() has to compute it again.
   */
  transient int cachedType;

  /**
   * In constructor order (scaleX, shearY, shearX, scaleY, translateX, translateY) these are m00,
   * m10, m01, m11, m02, m12: shearX weights y in the new x, and shearY weights x in the new y.
   */
  double scaleY;
  double scaleX;
  double translateY;
  double translateX;
  double shearX;
  double shearY;

  public AffineMatrix() {
    cachedType = TYPE_IDENTITY;
    scaleY = 1;
    scaleX = 1;
    translateY = 0;
    translateX = 0;
    shearX = 0;
    shearY = 0;
  }

  public AffineMatrix(AffineMatrix other) {
    cachedType = other.cachedType;
    scaleX = other.scaleX;
    shearY = other.shearY;
    shearX = other.shearX;
    scaleY = other.scaleY;
    translateX = other.translateX;
    translateY = other.translateY;
  }

  public AffineMatrix(double scaleX, double shearY, double shearX, double scaleY, double translateX, double translateY) {
    super();
    cachedType = TYPE_UNKNOWN;
    this.scaleX = scaleX;
    this.shearY = shearY;
    this.shearX = shearX;
    this.scaleY = scaleY;
    this.translateX = translateX;
    this.translateY = translateY;
  }

  /**
   * Passing other as the first operand means the result applies other and then this; e.g. this =
   * scale 2 and other = translate (5, 0) gives translateX 10, so (0, 0) maps to (10, 0).
   */
  public void concatenate(AffineMatrix other) {
    AffineMatrix affineMatrix = this.multiply(other, this);
    this.copyFrom(affineMatrix);
  }

  /**
   * A computed result is not stored back into cachedType, so every call on a matrix with an
   * unknown type repeats the work below.
   */
  public int getType() {
    int type = cachedType;
    if (type != TYPE_UNKNOWN) {
      return type;
    }

    double M00 = this.scaleX;
    double M01 = this.shearX;
    double M10 = this.shearY;
    double M11 = this.scaleY;

    //checkShear
    double F00 = M00 * M01 + M10 * M11;
    // F00 is the dot product of the columns (M00, M10) and (M01, M11); when it is non-zero the
    // columns are not perpendicular, and TYPE_GENERAL_TRANSFORM is returned alone, without the
    // translation bit.
    if (F00 != 0.0) {
      return TYPE_GENERAL_TRANSFORM;
    }

    if (this.translateX != 0.0 || this.translateY != 0.0) {
      type = TYPE_TRANSLATION;
    }
    else {
      type = TYPE_IDENTITY;
    }

    if (M00 == 1.0 && M11 == 1.0 && M01 == 0.0 && M10 == 0.0) {
      return type;
    }

    // A negative determinant reverses orientation; e.g. scaleX -1 and scaleY 1 give -1, and
    // because the column lengths are both 1 and no rotation test matches, the result is TYPE_FLIP
    // alone.
    if (M00 * M11 - M01 * M10 < 0) {
      type |= TYPE_FLIP;
    }

    //checkUniform
    double dot = M00 * M00 + M10 * M10;
    // Compares the squared column lengths exactly, e.g. scaleX = scaleY = 2 gives 4 on both sides,
    // which sets TYPE_UNIFORM_SCALE; rounding in computed entries can change which flag is set.
    if (dot != M01 * M01 + M11 * M11) {
      type |= TYPE_GENERAL_SCALE;
    }
    else if (dot != 1.0) {
      type |= TYPE_UNIFORM_SCALE;
    }

    //checkRotation
    if ((M00 == 0.0 && M11 == 0.0) || (M10 == 0.0 && M01 == 0.0 && (M00 < 0.0 && M11 < 0.0))) {
      type |= TYPE_QUADRANT_ROTATION;
    }
    else if (M01 != 0.0 || M10 != 0.0) {
      type |= TYPE_GENERAL_ROTATION;
    }

    return type;
  }

  public boolean isIdentity() {
    return getType() == TYPE_IDENTITY;
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  /**
   * Returns the product of the two matrices: first applied, then second.
   */
  AffineMatrix multiply(AffineMatrix first, AffineMatrix second) {

    double scaleX1 = first.scaleX,
            scaleX2 = second.scaleX,
            shearY1 = first.shearY,
            shearX2 = second.shearX,
            shearY2 = second.shearY,
            scaleY2 = second.scaleY,
            shearX1 = first.shearX,
            scaleY1 = first.scaleY,
            translateX1 = first.translateX,
            translateY1 = first.translateY;

    // Each entry is a row of second times a column of first; e.g. first = translate (5, 0) and
    // second = scale 2 give translateX 2*5 + 0 = 10.
    return new AffineMatrix(scaleX1 * scaleX2 + shearY1 * shearX2,
            shearY1 * scaleY2 + scaleX1 * shearY2,
            shearX1 * scaleX2 + scaleY1 * shearX2,
            scaleY1 * scaleY2 + shearX1 * shearY2,
            second.translateX + (scaleX2 * translateX1 + shearX2 * translateY1),
            translateX1 * shearY2 + translateY1 * scaleY2 + second.translateY);
  }

  /**
   * Sets the six matrix entries.
   */
  public void setTransform(double m00, double m10, double m01, double m11, double m02, double m12) {
    // Takes its arguments column-major, like the six-argument constructor; the cache is reset
    // because any entry may change the type.
    this.cachedType = AffineMatrix.TYPE_UNKNOWN;
    this.scaleX = m00;
    this.shearY = m10;
    this.shearX = m01;
    this.scaleY = m11;
    this.translateX = m02;
    this.translateY = m12;
  }

  public boolean equals(Object other) {

    if (other == this) {
      return true;
    }

    if (other instanceof AffineMatrix) {
      AffineMatrix matrix = (AffineMatrix) other;
      return this.scaleX == matrix.scaleX &&
              this.shearX == matrix.shearX &&
              this.translateX == matrix.translateX &&
              this.shearY == matrix.shearY &&
              this.scaleY == matrix.scaleY &&
              this.translateY == matrix.translateY;
    }

    return false;
  }

  /**
   * Set this matrix to be identical to the passed in matrix
   */
  public void copyFrom(AffineMatrix other) {
    // setTransform then overwrites this with TYPE_UNKNOWN, so after copyFrom getType always
    // recomputes.
    this.cachedType = other.cachedType;
    this.setTransform(other.scaleX,
            other.shearY, other.shearX,
            other.scaleY, other.translateX,
            other.translateY);
  }

  public void transformPoints(float[] src, int srcOffset, float[] dst,
                              int dstOffset, int numPoints)
  {

    double scaleX = this.scaleX, scaleY = this.scaleY;
    double shearX = this.shearX, shearY = this.shearY;
    double translateX = this.translateX, translateY = this.translateY;

    int step = 2;
    // Example: same array, srcOffset 0, dstOffset 2, 3 points; since 0 + 6 > 2, the loop starts at
    // source 4 and destination 6 and steps back by 2.
    if (src == dst
            && srcOffset < dstOffset
            && srcOffset + (numPoints * 2) > dstOffset) {
      // If the arrays overlap partially with the destination higher
      // than the source and we transform the coordinates normally
      // we would overwrite some of the later source coordinates
      // with results of the transformation.
      // We get around this by walking the array backwards
      srcOffset += (numPoints * 2) - 2;
      dstOffset += (numPoints * 2) - 2;
      step = -2;
    }
    while (--numPoints >= 0) {
      float x = src[srcOffset];
      float y = src[srcOffset + 1];
      double transformedX = (x * scaleX + y * shearX) + translateX;
      double transformedY = (x * shearY + y * scaleY) + translateY;
      dst[dstOffset] = (float) transformedX;
      dst[dstOffset + 1] = (float) transformedY;
      srcOffset += step;
      dstOffset += step;
    }
  }

  public void transformPoints(Point[] src, int srcOffset, Point[] dst,
                              int dstOffset, int numPoints) {
    double scaleX = this.scaleX, scaleY = this.scaleY;
    double shearX = this.shearX, shearY = this.shearY;
    double translateX = this.translateX, translateY = this.translateY;

    while (--numPoints >= 0) {
      Point srcPoint = src[srcOffset++];
      double x = srcPoint.getX();
      double y = srcPoint.getY();

      Point dstPoint = dst[dstOffset];
      // Only an empty slot gets a new point matching the source's precision; an existing
      // destination is reused, so a FloatPoint there rounds the result to float.
      if (dstPoint == null) {
        if (srcPoint instanceof Point.DoublePoint) {
          dstPoint = new Point.DoublePoint();
        }
        else {
          dstPoint = new Point.FloatPoint();
        }
      }
      dstPoint.setLocation((x * scaleX + y * shearX) + translateX,
              x * shearY + y * scaleY + translateY);
      dst[dstOffset] = dstPoint;
      ++dstOffset;
    }
  }

  @Override
  public int hashCode() {
    final HashCodeBuilder builder = new HashCodeBuilder();
    builder.append(scaleX);
    builder.append(shearX);
    builder.append(translateX);
    builder.append(shearY);
    builder.append(scaleY);
    builder.append(translateY);
    return builder.hashCode();
  }

  @Override
  public String toString() {
    // Prints by rows, [[scaleX, shearX, translateX], [shearY, scaleY, translateY]], which is not
    // the order the constructor takes.
    StringBuffer result = new StringBuffer();
    result.append(this.getClass().getName() + "[[");
    result.append(scaleX + ", " + shearX + ", " + translateX + "], [");
    result.append(shearY + ", " + scaleY + ", " + translateY + "]]");
    return result.toString();
  }

}
