/*
 * Base for cards built on a HorizontalTileContainerBinding: inflateBinding creates and stores the
 * binding, and getBinding and setCardBackground work on that stored binding, so inflateBinding
 * must run first.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;

import app.ui.binding.HorizontalTileContainerBinding;

public abstract class BaseCard {

    HorizontalTileContainerBinding binding;

    public HorizontalTileContainerBinding getBinding() {
        return binding;
    }

    public HorizontalTileContainerBinding inflateBinding(Context context) {
        binding = HorizontalTileContainerBinding.inflate(LayoutInflater.from(context));
        return binding;
    }

    public void setCardBackground(int res) {
        binding.placeholder.setBackgroundResource(res);
    }
}
