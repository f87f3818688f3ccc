/*
 * A 2D point read and written as doubles, with two storage variants: DoublePoint keeps full
 * precision and FloatPoint stores floats. AffineMatrix.transformPoints picks between them when it
 * fills empty destination slots. Equality and hashing go through getX and getY, so they compare
 * values and not classes.
 */
package geometry;

import app.util.hash.HashCodeBuilder;

public abstract class Point implements Cloneable {

  protected Point() {
    super();
  }

  public abstract double getX();

  public abstract double getY();

  public abstract void setLocation(double x, double y);

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // A FloatPoint and a DoublePoint are equal when their widened values match, e.g. both at (0.5,
    // 0.5).
    if (other instanceof Point) {
      Point point = (Point) other;
      return (this.getX() == point.getX()) && (this.getY() == point.getY());
    }
    return false;
  }

  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    builder.append(this.getX());
    builder.append(this.getY());
    return builder.hashCode();
  }

  public static class DoublePoint extends Point {

    public double x, y;

    public DoublePoint() {
      super();
    }

    public double getX() {
      return x;
    }

    public double getY() {
      return y;
    }

    public void setLocation(double x, double y) {
      this.x = x;
      this.y = y;
    }

    public String toString() {
      return this.getClass().getName() + "[x=" + x + ",y=" + y + "]";
    }

  }

  public static class FloatPoint extends Point {

    public float x, y;

    public FloatPoint() {
      super();
    }

    public FloatPoint(float x, float y) {
      super();
      this.x = x;
      this.y = y;
    }

    public double getX() {
      return x;
    }

    public double getY() {
      return y;
    }

    /**
     * Narrows to float, so setLocation(0.1, 0.2) stores the nearest floats and getX then returns
     * 0.10000000149011612.
     */
    public void setLocation(double x, double y) {
      this.x = (float) x;
      this.y = (float) y;
    }

    public String toString() {
      return this.getClass().getName() + "[x=" + x + ",y=" + y + "]";
    }
  }
}
