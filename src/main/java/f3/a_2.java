/*
 * Empty abstract subclass of Glide's AppGlideModule that adds no members.
 */
package f3;

abstract class a_2 extends com.bumptech.glide.module.AppGlideModule {
}
