/*
 * Holds a structured recognition result: a list of Elem and a list of float coordinates, both
 * empty by default.
 */
package com.lornera.document.document.data;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 结构化识别的结果
 */
public class OcrExcelResult {
   private List<Elem> elems= new ArrayList<>();
   private List<Float> coords= new ArrayList<>();

   public OcrExcelResult() {
   }

   public List<Float> getCoords() {
      return coords;
   }

   public List<Elem> getElems() {
      return elems;
   }

   public OcrExcelResult setCoords(List<Float> coords) {
      this.coords = coords;
      return this;
   }

   public OcrExcelResult setElems(List<Elem> elems) {
      this.elems = elems;
      return this;
   }

   /**
    * Prints the lists through List.toString; Elem has no toString override, so each element shows
    * as its class name and hash.
    */
   @Override
   public String toString() {
      return "{" +
              "elems=" + elems +
              ", coords=" + coords +
              '}';
   }

   /**
    * Keeps the given lists by reference.
    */
   public OcrExcelResult(List<Elem> elems, List<Float> coords) {
      this.elems = elems;
      this.coords = coords;
   }

}
