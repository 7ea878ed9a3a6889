package app.session;

import androidx.lifecycle.ViewModel;

import kotlin.Pair;

public final class LayoutViewModel extends ViewModel {
  public String message;
  public Pair ratios;
  public float height;

  public LayoutViewModel() {
    // Default ratios are fractions: 0.2 means 20%.
    ratios = new Pair(0.2F, 0.2F);
    // Default height is 56 dp.
    height = 56F;
  }

  public final void setMessage(String message) {
    this.message = message;
  }

  public final String getMessage() {
    return this.message;
  }

  public final Pair getRatios() {
    return this.ratios;
  }

  public final float getHeight() {
    return this.height;
  }

  public final void setHeight(float height) {
    this.height = height;
  }

  // Percentages are stored as fractions
  public final void setRatios(float first, float second) {
    // Divides by 100: setRatios(25, 50) stores (0.25, 0.5).
    this.ratios = new Pair(first / 100.0F, second / 100.0F);
  }
}
