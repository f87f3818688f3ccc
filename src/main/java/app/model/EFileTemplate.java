/*
 * Holds four required strings, header, warning, description and content, each checked non-null and
 * final. Getters expose them, and equals, hashCode and toString cover all four.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class EFileTemplate {
   private final String header;
   private final String warning;
   private final String description;
   private final String content;

   /**
    * A null in any argument throws before fields are set, so the getters never return null.
    */
   public EFileTemplate(String header, String warning, String description, String content) {
      Intrinsics.checkNotNullParameter(header, "header");
      Intrinsics.checkNotNullParameter(warning, "warning");
      Intrinsics.checkNotNullParameter(description, "description");
      Intrinsics.checkNotNullParameter(content, "content");
      this.header = header;
      this.warning = warning;
      this.description = description;
      this.content = content;
   }

   public final String getContent() {
      return this.content;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getHeader() {
      return this.header;
   }

   public final String getWarning() {
      return this.warning;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EFileTemplate)) {
         return false;
      } else {
         EFileTemplate that = (EFileTemplate)other;
         // Compared in field order; the first difference returns false.
         if (!Intrinsics.areEqual(this.header, that.header)) {
            return false;
         } else if (!Intrinsics.areEqual(this.warning, that.warning)) {
            return false;
         } else if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.content, that.content);
         }
      }
   }

   public int hashCode() {
      // No null handling is needed because all four fields are non-null. For the strings a, b, c
      // and d this gives ((97 * 31 + 98) * 31 + 99) * 31 + 100 = 2987074.
      return ((this.header.hashCode() * 31 + this.warning.hashCode()) * 31 + this.description.hashCode()) * 31 + this.content.hashCode();
   }

   public String toString() {
      String header = this.header;
      String warning = this.warning;
      String description = this.description;
      String content = this.content;
      return "EFileTemplate(header=" + header + ", warning=" + warning + ", description=" + description + ", content=" + content + ")";
   }
}
