/*
 * Keeps a set of elements as the keys of a MapBuilder, so membership, size, iteration, insertion
 * and removal all go straight to that map. Calling build() freezes the map and returns the same
 * object. The bulk operations check the map's mutability before running the inherited per-element
 * loops. writeReplace allows serialization only once the map is read-only, and then writes a
 * SerializedCollection tagged as a set.
 */
package app.collections;

import java.io.NotSerializableException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.AbstractMutableSet;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SerializedCollection;

public final class SetBuilder extends AbstractMutableSet implements Set, Serializable {
   /**
    * Holds every element as a key, and also carries the mutable or frozen state, so sets built on
    * one shared map share both contents and build state.
    */
   private final MapBuilder backing;

   public SetBuilder(MapBuilder backing) {
      super();
      this.backing = backing;
   }

   public SetBuilder() {
      this(new MapBuilder());
   }

   public SetBuilder(int initialCapacity) {
      this(new MapBuilder(initialCapacity));
   }

   private final Object writeReplace() throws NotSerializableException {
      if (!this.backing.isReadOnly$kotlin_stdlib()) {
         NotSerializableException exception = new NotSerializableException("The set cannot be serialized while it is being built.");
         throw exception;
      } else {
         // Tag 1 marks the serialized collection as a set
         return new SerializedCollection(this, 1);
      }
   }

   public boolean add(Object element) {
      MapBuilder map = this.backing;
      boolean added;
      // A non-negative index from addKey counts as added, and a negative one as not added.
      if (map.addKey$kotlin_stdlib(element) >= 0) {
         added = true;
      } else {
         added = false;
      }

      return added;
   }

   public boolean addAll(Collection elements) {
      // Checked up front so a frozen set fails even for an empty argument, before the inherited
      // loop calls add for each element.
      this.backing.checkIsMutable$kotlin_stdlib();
      return super.addAll(elements);
   }

   public void clear() {
      this.backing.clear();
   }

   public boolean contains(Object element) {
      return this.backing.containsKey(element);
   }

   public final Set build() {
      // Freezes the backing map in place, and the same object is returned, so later mutating calls
      // on it reach the frozen map.
      this.backing.build();
      return this;
   }

   public int getSize() {
      return this.backing.size();
   }

   public boolean isEmpty() {
      return this.backing.isEmpty();
   }

   public Iterator iterator() {
      return this.backing.keysIterator$kotlin_stdlib();
   }

   public boolean remove(Object element) {
      MapBuilder map = this.backing;
      boolean removed;
      if (map.removeKey$kotlin_stdlib(element) >= 0) {
         removed = true;
      } else {
         removed = false;
      }

      return removed;
   }

   public boolean removeAll(Collection elements) {
      this.backing.checkIsMutable$kotlin_stdlib();
      return super.removeAll(elements);
   }

   public boolean retainAll(Collection elements) {
      this.backing.checkIsMutable$kotlin_stdlib();
      return super.retainAll(elements);
   }
}
