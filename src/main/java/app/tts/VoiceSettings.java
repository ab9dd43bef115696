package app.tts;

/** Debug switches of the voice coach: log what is spoken, play the cue phrases in order instead of at random. */
public class VoiceSettings {
    private static final VoiceSettings INSTANCE = new VoiceSettings();

    public boolean enabled;
    public boolean playInOrder;

    public static VoiceSettings getInstance() {
        return INSTANCE;
    }
}
