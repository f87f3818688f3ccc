/*
 * Keeps content in a k_2 column E, possibly together with an image in S or a D0_2 in P, and
 * computes in p0 a height that it stores in N. The getters h0 to k0 return the side values J, G, H
 * and I, adding a share of a border value when U is set. p0 combines them with either the rescaled
 * image or a laid-out copy of E, then applies the K or M override. Constructors, H0 and b0 feed
 * content into E, and p and r manage the map Y.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;

import java.util.ArrayList;
import java.util.HashMap;

public class z0_2 extends com.itextpdf.text.z_2 implements C3.a_2 {
   private float N;
   private k_2 E = new k_2(null);
   private int F = 4;
   private float G = 2.0F;
   private float H = 2.0F;
   private float I = 2.0F;
   private float J = 2.0F;
   private float K = 0.0F;
   private float L = 0.0F;
   private boolean O = false;
   private int Q = 1;
   private int R = 1;
   private boolean T = false;
   private boolean U = false;
   protected q0_2 X = q0_2.Tb;
   protected HashMap Y = null;
   protected com.itextpdf.text.a_2 Z = new com.itextpdf.text.a_2();
   protected ArrayList a0 = null;
   private com.itextpdf.text.m_2 S;
   protected com.itextpdf.text.y_2 V;
   private float M;
   private D0_2 P;
   private int W;

   /**
    * The three non-copy constructors set u to 0.5 and s to 15 and call E.K(0, 1) on the new
    * column.
    */
   public z0_2() {
      super(0.0F, 0.0F, 0.0F, 0.0F);
      this.u = 0.5F;
      this.s = 15;
      this.E.K(0.0F, 1.0F);
   }

   public z0_2(com.itextpdf.text.y_2 content) {
      super(0.0F, 0.0F, 0.0F, 0.0F);
      this.u = 0.5F;
      this.s = 15;
      this.V = content;
      this.E.b(content);
      this.E.K(0.0F, 1.0F);
   }

   public z0_2(com.itextpdf.text.m_2 image, boolean fit) {
      super(0.0F, 0.0F, 0.0F, 0.0F);
      this.u = 0.5F;
      this.s = 15;
      this.E.K(0.0F, 1.0F);
      // With fit set, the image is kept in S and every side value becomes u / 2 = 0.25; otherwise
      // it is wrapped into a y_2 added to the column, and the side values become 0.
      if (fit) {
         this.S = image;
         this.G0(this.u / 2.0F);
      } else {
         image.n1(false);
         this.V = new com.itextpdf.text.y_2(new com.itextpdf.text.d_2(image, 0.0F, 0.0F, true));
         this.E.b(this.V);
         this.G0(0.0F);
      }
   }

   public z0_2(z0_2 other) {
      super(other.m, other.n, other.o, other.p);
      this.a(other);
      this.F = other.F;
      this.G = other.G;
      this.H = other.H;
      this.I = other.I;
      this.J = other.J;
      this.V = other.V;
      this.K = other.K;
      this.M = other.M;
      this.O = other.O;
      this.Q = other.Q;
      this.R = other.R;
      if (other.P != null) {
         // P is duplicated through the D0_2 constructor and Y into a new HashMap, while a0, Z and
         // V are shared with the source.
         this.P = new D0_2(other.P);
      }

      this.S = com.itextpdf.text.m_2.u0(other.S);
      this.T = other.T;
      this.E = k_2.d(other.E);
      this.U = other.U;
      this.W = other.W;
      this.Z = other.Z;
      this.X = other.X;
      if (other.Y != null) {
         this.Y = new HashMap(other.Y);
      }

      this.a0 = other.a0;
   }

   public boolean A0() {
      return this.T;
   }

   public void B0(float value) {
      this.L = value;
   }

   public void C0(int value) {
      this.Q = value;
   }

   public void D0(k_2 column) {
      this.E = column;
   }

   public void E0(float value) {
      this.K = value;
      // Setting K clears M, and F0 does the reverse, so at most one of the two is positive; w0 and
      // x0 test them.
      this.M = 0.0F;
   }

   public void F0(float value) {
      this.M = value;
      this.K = 0.0F;
   }

   // Sets the same value on all four sides.
   public void G0(float value) {
      this.J = value;
      this.I = value;
      this.G = value;
      this.H = value;
   }

   /**
    * Replacing the content drops both P and S, so p0 no longer takes its image branch.
    */
   public void H0(com.itextpdf.text.y_2 content) {
      this.P = null;
      this.S = null;
      this.V = content;
      this.E.S(content);
   }

   public void I0(int value) {
      this.R = value;
   }

   public void J0(int value) {
      this.E.M(value);
   }

   @Override
   public int K() {
      return this.W;
   }

   @Override
   public com.itextpdf.text.a_2 b() {
      return this.Z;
   }

   public void b0(com.itextpdf.text.h_2 element) {
      // An earlier P is cleared together with E.S(null) before the element is added, and a D0_2
      // element first gets w0(false).
      if (this.P != null) {
         this.P = null;
         this.E.S(null);
      }

      if (element instanceof D0_2) {
         ((D0_2)element).w0(false);
      }

      this.E.a(element);
   }

   public float c0() {
      return this.N;
   }

   public float d0() {
      return this.L;
   }

   public A0_2 e0() {
      return null;
   }

   public int f0() {
      return this.Q;
   }

   @Override
   public void g(com.itextpdf.text.a_2 id) {
      this.Z = id;
   }

   public k_2 g0() {
      return this.E;
   }

   // When U is set the border width is added to the padding, halved unless R() holds.
   public float h0() {
      if (this.z0()) {
         // With J = 2, z() = 1 and R() false this returns 2 + 0.5 = 2.5; with R() true it returns
         // 3.
         float border = this.z() / (this.R() ? 1.0F : 2.0F);
         return this.J + border;
      } else {
         return this.J;
      }
   }

   public float i0() {
      if (this.z0()) {
         float border = this.A() / (this.R() ? 1.0F : 2.0F);
         return this.G + border;
      } else {
         return this.G;
      }
   }

   @Override
   public q0_2 j() {
      return this.X;
   }

   public float j0() {
      if (this.z0()) {
         float border = this.B() / (this.R() ? 1.0F : 2.0F);
         return this.H + border;
      } else {
         return this.H;
      }
   }

   public float k0() {
      if (this.z0()) {
         float border = this.C() / (this.R() ? 1.0F : 2.0F);
         return this.I + border;
      } else {
         return this.I;
      }
   }

   @Override
   public void l(q0_2 role) {
      this.X = role;
   }

   public float l0() {
      return this.K;
   }

   public ArrayList m0() {
      return this.a0;
   }

   public int n0() {
      return this.E.h();
   }

   @Override
   public boolean o() {
      return false;
   }

   public com.itextpdf.text.m_2 o0() {
      return this.S;
   }

   @Override
   public void p(q0_2 key, x0_2 value) {
      // Y is created lazily, so r returns null for every key until the first p call.
      if (this.Y == null) {
         this.Y = new HashMap();
      }

      this.Y.put(key, value);
   }

   // Lays the content out in a copy of the column and returns the resulting height.
   public float p0() {
      boolean rotated = this.K() == 90 || this.K() == 270;
      com.itextpdf.text.m_2 image = this.o0();
      float height = 0.0F;
      if (image != null) {
         // Calls a1 with 100, reads the size on the axis chosen by rotation, then calls a1 again
         // with (I() - j0() - i0() - G()) / size × 100 before passing the other scaled dimension
         // to W.
         image.a1(100.0F);
         float size = rotated ? image.B0() : image.C0();
         image.a1((this.I() - this.j0() - this.i0() - this.G()) / size * 100.0F);
         float scaledSize = rotated ? image.C0() : image.B0();
         this.W(this.L() - this.k0() - this.h0() - scaledSize);
      } else if (rotated && this.w0() || this.g0() == null) {
         this.W(this.L() - this.l0());
      } else {
         k_2 copy = k_2.d(this.g0());
         // Unrotated: left is G() + i0(), right is I() - j0() unless y0() holds, which keeps
         // 20000, top is L() - k0(), and bottom is L() + h0() - d0() when d0() is positive,
         // otherwise the fixed negative constant.
         float right = 20000.0F;
         float top;
         float bottom;
         float left;
         if (rotated) {
            top = this.I() - this.j0();
            bottom = this.G() + this.i0();
            left = 0.0F;
         } else {
            if (!this.y0()) {
               right = this.I() - this.j0();
            }

            top = this.L() - this.k0();
            left = this.G() + this.i0();
            bottom = this.v0() ? this.L() + this.h0() - this.d0() : -1.07374182E9F;
         }

         C0_2.v(copy, left, bottom, right, top);

         // A DocumentException from q(true) is rethrown inside an ExceptionConverter, so p0
         // declares no checked exception.
         try {
            copy.q(true);
         } catch (DocumentException e) {
            throw new ExceptionConverter(e);
         }

         if (rotated) {
            this.W(this.L() - this.k0() - this.h0() - copy.k());
         } else {
            float y = copy.o();
            this.W((this.A0() ? y + copy.j() : y) - this.h0());
         }
      }

      float cellHeight = this.F();
      // If F() equals k0() + h0(), height stays 0; a positive K then replaces it outright, and
      // otherwise a positive M acts as a floor: F() of 10 with M of 14 gives 14.
      if (cellHeight != this.k0() + this.h0()) {
         height = cellHeight;
      }

      if (this.w0()) {
         height = this.l0();
      } else if (this.x0() && height < this.q0()) {
         height = this.q0();
      }

      // N keeps the last computed height; c0 returns it and u0 tests it.
      this.N = height;
      return height;
   }

   @Override
   public HashMap q() {
      return this.Y;
   }

   public float q0() {
      return this.M;
   }

   @Override
   public x0_2 r(q0_2 key) {
      return this.Y != null ? (x0_2)this.Y.get(key) : null;
   }

   public int r0() {
      return this.R;
   }

   public int s0() {
      return this.E.n();
   }

   public int t0() {
      return this.F;
   }

   public boolean u0() {
      return this.N > 0.0F;
   }

   public boolean v0() {
      return this.d0() > 0.0F;
   }

   public boolean w0() {
      return this.l0() > 0.0F;
   }

   public boolean x0() {
      return this.q0() > 0.0F;
   }

   public boolean y0() {
      return this.O;
   }

   public boolean z0() {
      return this.U;
   }
}
