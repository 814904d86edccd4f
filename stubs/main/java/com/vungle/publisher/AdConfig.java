/* Stand-in for the Vungle ads SDK's ad settings: keeps them. */
package com.vungle.publisher;

public final class AdConfig {
    public boolean immersiveMode;
    public boolean soundEnabled;

    public void setImmersiveMode(boolean immersive) {
        immersiveMode = immersive;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }
}
