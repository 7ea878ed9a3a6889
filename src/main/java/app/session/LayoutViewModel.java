/*
 * Keeps a sticker's image URL, position and size in a ViewModel, so they outlive the screen that
 * shows them. Position is stored as a pair of fractions, while its setter takes percentages.
 */
package app.session;

import androidx.lifecycle.ViewModel;

import kotlin.Pair;

public final class LayoutViewModel extends ViewModel {
  /**
   * Stays null until setStickerImageUrl is called, because the constructor does not set it.
   */
  public String stickerImageUrl;
  public Pair<Float, Float> stickerPosition;
  public float stickerSize;

  public LayoutViewModel() {
    // Default position is in fractions: 0.2 means 20%.
    stickerPosition = new Pair<>(0.2F, 0.2F);
    // Default size is 56 dp.
    stickerSize = 56F;
  }

  public final void setStickerImageUrl(String stickerImageUrl) {
    this.stickerImageUrl = stickerImageUrl;
  }

  public final String getStickerImageUrl() {
    return this.stickerImageUrl;
  }

  /**
   * The first value of the pair is horizontal and the second is vertical. Nothing limits the
   * range, so 150 percent is stored as 1.5.
   */
  public final Pair<Float, Float> getStickerPosition() {
    return this.stickerPosition;
  }

  public final float getStickerSize() {
    return this.stickerSize;
  }

  /**
   * Uses the same unit as the default of 56 set in the constructor.
   */
  public final void setStickerSize(float stickerSize) {
    this.stickerSize = stickerSize;
  }

  // Percentages are stored as fractions
  public final void setStickerPosition(float horizontal, float vertical) {
    // Divides by 100: setStickerPosition(25, 50) stores (0.25, 0.5).
    this.stickerPosition = new Pair<>(horizontal / 100.0F, vertical / 100.0F);
  }
}
