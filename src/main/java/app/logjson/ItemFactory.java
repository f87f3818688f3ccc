/*
 * Supplies the list and the fresh f_2 records that JsonFields.readList fills, one record per array
 * element.
 */
package app.logjson;

import K6.f_2;

import java.util.List;

public interface ItemFactory {
  f_2 createRecord();

  List createList(int i);
}
