/*
 * Declares one operation that filters a file list with two supplied callbacks.
 */
package app.documents3;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;

import java.util.List;

public interface LegFilter {

    List filter(List files, Function3 download, Function2 localFiles);
}
