/*
 * Plays training audio in two ways: short cue clips preloaded into a SoundPool and driven by a
 * per-second schedule, and longer narration clips played one at a time through a MediaPlayer. An
 * initialize overload first fills statueSparsArray with StatueInfo entries keyed by the second at
 * which each tighten, relax, hold or stimulation phase begins. Each overload replaces the previous
 * content, and the list overload merges several blocks into one schedule. During training the
 * caller passes elapsed milliseconds to play(long) or playNoVoice, which look up the entry for
 * that second, voice it if it starts a cue, and return it. The volume from setVolume applies to
 * both players, and release must come last.
 */
package com.caltania.hometrain.vendor.utils;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.LongSparseArray;

import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.train.model.BaseStep;
import com.caltania.hometrain.business.train.model.ElectricalStimulationInfo;
import com.caltania.hometrain.business.train.model.EnduranceStep;
import com.caltania.hometrain.business.train.model.FastMuscleStep;
import com.caltania.hometrain.business.train.model.LastRestStep;
import com.caltania.hometrain.business.train.model.PreRestStep;
import com.caltania.hometrain.business.train.model.RestInfo;
import com.caltania.hometrain.business.train.model.SlowMuscleStep;
import com.caltania.hometrain.business.train.model.TempBaseInfo;
import com.caltania.hometrain.business.train.model.TempFastMuscleInfo;
import com.caltania.hometrain.business.train.model.TempSlowMuscleInfo;

import java.util.List;

public class VoiceUtil {
    /**
     * Status codes stored in StatueInfo.statue, all negative. play(long) voices only RELAX,
     * TIGHTEN and the three TIGHTEN_KEEP codes, so UNDEFINED and the two STIMULATION codes mark
     * phases that stay silent.
     */
    public static final int GUIDE_VOICE_UNDEFINED = -99;
    public static final int GUIDE_VOICE_RELAX = -1;
    public static final int GUIDE_VOICE_TIGHTEN = -2;
    public static final int GUIDE_VOICE_TIGHTEN_KEEP = -3;
    public static final int GUIDE_VOICE_TIGHTEN_KEEP_10 = -4;
    public static final int GUIDE_VOICE_TIGHTEN_KEEP_60 = -5;
    public static final int GUIDE_STIMULATION_TONG = -7;
    public static final int GUIDE_STIMULATION_DUAN = -8;
    /**
     * Durations in seconds that select a dedicated clip: a phase of exactly 2, 10 or 60 seconds
     * maps to TIGHTEN, TIGHTEN_KEEP_10 or TIGHTEN_KEEP_60, and any other length maps to the
     * generic TIGHTEN_KEEP.
     */
    private static final int TIME_TIGHTEN = 2;
    private static final int TIME_TIGHTEN_KEEP_TEN = 10;
    private static final int TIME_TIGHTEN_KEEP_SIXTY = 60;
    /**
     * Sample IDs returned by SoundPool.load, passed to soundPool.play in play(long) and keepPlay.
     */
    private final int relaxId;
    private final int tightenId;
    private final int keepId;
    private final int keepId10;
    private final int keepId60;
    /**
     * Narration player for whole steps. At most one exists at a time, and stop() releases it and
     * sets it to null before a new one is created.
     */
    private MediaPlayer mGuideMediaPlayer;
    /**
     * Gain for both channels of both players, in the 0 to 1 range that MediaPlayer and SoundPool
     * accept. Cues started after a change use the new value, and setVolume also adjusts the
     * current narration directly.
     */
    private float mVolume = 1.0f;
    /**
     * Schedule keyed by the whole second at which a phase begins, on the same clock as the
     * milliseconds given to play(long). A later put at the same key replaces the earlier entry.
     */
    private LongSparseArray<StatueInfo> statueSparsArray = new LongSparseArray<>();
    private SoundPool soundPool;

    public VoiceUtil() {
        // Below API 21 the older constructor is used; both paths allow up to 10 simultaneous cue
        // streams on the music stream.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(10)
                    .build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 10);
        }
        // load returns the sample ID at once while decoding finishes asynchronously, so a cue
        // requested right after construction may not sound.
        relaxId = soundPool.load(YAKApplication.getContext(), R.raw.guide_voice_relax2, 1);
        tightenId = soundPool.load(YAKApplication.getContext(), R.raw.guide_voice_tighten2, 1);
        keepId = soundPool.load(YAKApplication.getContext(), R.raw.guide_voice_keep, 1);
        keepId10 = soundPool.load(YAKApplication.getContext(), R.raw.guide_voice_keep_10, 1);
        keepId60 = soundPool.load(YAKApplication.getContext(), R.raw.guide_voice_keep_60, 1);
    }

    /**
     * Stops any narration and frees the SoundPool. Afterwards soundPool is null, so play(long) on
     * a voiced entry and keepPlay must not be called again.
     */
    public void release() {
        stop();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void setVolume(float volume) {
        mVolume = volume;
        if (mGuideMediaPlayer != null) {
            mGuideMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Builds a repeating tighten/relax cycle from second schedule_offset up to schedule_offset +
     * timing_period. With isTightenKeep the relax comes before the tighten, otherwise after it. At
     * least one of relaxTime and tightenTime must be positive, because only those steps advance i.
     */
    public void initialize(final int schedule_offset, final int timing_period, final int relaxTime,
                           final int tightenTime, final int tightenCount, boolean isTightenKeep) {
        statueSparsArray.clear();

        for (int i = schedule_offset; i < schedule_offset + timing_period; ) {
            if (isTightenKeep && relaxTime > 0) {
                StatueInfo statueInfo = new StatueInfo();
                statueInfo.statue = GUIDE_VOICE_RELAX;
                statueInfo.period = relaxTime;
                statueSparsArray.put(i, statueInfo);
                i += relaxTime;
            }
            // Rechecks the window because a preceding relax may already have reached its end.
            if (i < schedule_offset + timing_period && tightenTime > 0) {
                StatueInfo statueInfo = new StatueInfo();
                statueInfo.statue = GUIDE_VOICE_TIGHTEN;
                statueInfo.period = tightenTime;
                statueSparsArray.put(i, statueInfo);

                // Splits the tighten phase into tightenCount beats of tightenTime / tightenCount
                // seconds, using integer division. Example: tightenTime 6 and tightenCount 3 give
                // period 2 and beats at i, i+2 and i+4 with subIndex 0, 1 and 2. The beat at i
                // replaces the whole-phase entry just put there. If tightenCount exceeds
                // tightenTime, period is 0, so every beat lands on key i and the last one is kept.
                if (tightenCount > 0) {
                    int period = tightenTime / tightenCount;
                    for (int subIndex = 0; subIndex < tightenCount; subIndex++) {
                        StatueInfo subInfo = new StatueInfo();
                        subInfo.statue = GUIDE_VOICE_TIGHTEN;
                        subInfo.period = period;
                        subInfo.subIndex = subIndex;
                        statueSparsArray.put(i + subIndex * period, subInfo);
                    }
                }
                i += tightenTime;
            }

            // This trailing relax is not checked against the window, so its key can equal or pass
            // schedule_offset + timing_period.
            if (!isTightenKeep && relaxTime > 0) {
                StatueInfo statueInfo = new StatueInfo();
                statueInfo.statue = GUIDE_VOICE_RELAX;
                statueInfo.period = relaxTime;
                statueSparsArray.put(i, statueInfo);
                i += relaxTime;
            }
        }
    }

    /**
     * Alternates work (TONG) and rest (DUAN) entries from info.start for info.period seconds. Each
     * entry points back at info so the caller can read its settings, and play(long) makes no sound
     * for these codes. timeWork or timeRest must be positive for i to advance.
     */
    public void initialize(ElectricalStimulationInfo info) {
        statueSparsArray.clear();
        for (int i = info.start; i < info.start + info.period; ) {
            if (i < info.start + info.period && info.timeWork > 0) {
                StatueInfo statueInfo = new StatueInfo();
                statueInfo.statue = GUIDE_STIMULATION_TONG;
                statueInfo.period = info.timeWork;
                statueInfo.stimulationInfo = info;
                statueSparsArray.put(i, statueInfo);
                i += info.timeWork;
            }

            if (info.timeRest > 0) {
                StatueInfo statueInfo = new StatueInfo();
                statueInfo.statue = GUIDE_STIMULATION_DUAN;
                statueInfo.period = info.timeRest;
                statueInfo.stimulationInfo = info;
                statueSparsArray.put(i, statueInfo);
                i += info.timeRest;
            }
        }
    }

    /**
     * Variant without block info, which runs the generic relax, tighten, relax, hold cycle of the
     * seven-argument overload.
     */
    public void initialize(final int schedule_offset, final int timing_period, final int relaxTime,
                           final int time, final int holdTime, final int accWork) {
        initialize(schedule_offset, timing_period, relaxTime, time, holdTime, accWork, null);
    }

    /**
     * Builds the schedule for one muscle block. A non-null info must be a TempSlowMuscleInfo or a
     * TempFastMuscleInfo, since any other subtype is cast to TempFastMuscleInfo. A fast block
     * gives tighten then relax, and a slow block gives a peak-only or a four-phase cycle. A null
     * info gives the same four phases as a slow block that is not at its peak.
     */
    public void initialize(final int schedule_offset, final int timing_period, final int relaxTime,
                           int time, final int holdTime, final int accWork,
                           TempBaseInfo info) {

        // Picks the tighten clip from its length. For example, time 10 gives
        // GUIDE_VOICE_TIGHTEN_KEEP_10 and so keepId10, while time 5 falls back to
        // GUIDE_VOICE_TIGHTEN_KEEP.
        int voiceGuide = GUIDE_VOICE_TIGHTEN_KEEP;
        if (time == TIME_TIGHTEN_KEEP_SIXTY) {
            voiceGuide = GUIDE_VOICE_TIGHTEN_KEEP_60;
        } else if (time == TIME_TIGHTEN_KEEP_TEN) {
            voiceGuide = GUIDE_VOICE_TIGHTEN_KEEP_10;
        } else if (time == TIME_TIGHTEN) {
            voiceGuide = GUIDE_VOICE_TIGHTEN;
        }

        // Applies the same mapping to accWork, whose code is voiced at the start of the hold
        // phase.
        int voiceGuideHoldTime = GUIDE_VOICE_TIGHTEN_KEEP;
        if (accWork == TIME_TIGHTEN_KEEP_SIXTY) {
            voiceGuideHoldTime = GUIDE_VOICE_TIGHTEN_KEEP_60;
        } else if (accWork == TIME_TIGHTEN_KEEP_TEN) {
            voiceGuideHoldTime = GUIDE_VOICE_TIGHTEN_KEEP_10;
        } else if (accWork == TIME_TIGHTEN) {
            voiceGuideHoldTime = GUIDE_VOICE_TIGHTEN;
        }

        statueSparsArray.clear();

        if (info != null) {
            for (int i = schedule_offset; i < schedule_offset + timing_period; ) {

                if (!(info instanceof TempSlowMuscleInfo)) {
                    TempFastMuscleInfo info2 = (TempFastMuscleInfo) info;

                    if (i < schedule_offset + timing_period && time > 0) {
                        StatueInfo statueInfo = new StatueInfo();
                        statueInfo.statue = voiceGuide;
                        statueInfo.period = time;
                        statueSparsArray.put(i, statueInfo);
                        // continuous contractions advance by half a tighten period, at least one second
                        i += info2.continuous ? Math.max(1, time / 2) : time;
                    }
                    // Example with continuous true, time 4 and relaxTime 0: the tighten entry goes
                    // at i and i moves 2. A zero-length relax then goes at i+2 and i moves 2 more,
                    // giving a 4-second cycle.
                    if (relaxTime > 0) {
                        StatueInfo statueInfo = new StatueInfo();
                        statueInfo.statue = GUIDE_VOICE_RELAX;
                        statueInfo.period = relaxTime;
                        statueSparsArray.put(i, statueInfo);
                        i += relaxTime;
                    } else {
                        StatueInfo statueInfo = new StatueInfo();
                        statueInfo.statue = GUIDE_VOICE_RELAX;
                        statueInfo.period = relaxTime;
                        statueSparsArray.put(i, statueInfo);
                        i += info2.continuous ? (time / 2) : relaxTime;
                    }

                } else {
                    TempSlowMuscleInfo info3 = (TempSlowMuscleInfo) info;
                    // A slow block whose startY equals slowpeak relaxes for holdTime and then
                    // spends accWork seconds with no entry at all. holdTime and accWork must not
                    // both be 0, or i never advances.
                    if (info3.startY == info3.slowpeak) {
                        if (i < schedule_offset + timing_period && holdTime >= 0) {
                            StatueInfo statueInfo = new StatueInfo();
                            statueInfo.statue = GUIDE_VOICE_RELAX;
                            statueInfo.period = holdTime;
                            statueSparsArray.put(i, statueInfo);
                            i += holdTime;
                        }
                        if (i < schedule_offset + timing_period && accWork > 0) {
                            i += accWork;
                        }

                    } else {
                        // Otherwise the cycle is relax, tighten voiced by voiceGuide, a second
                        // relax of holdTime seconds, then a hold voiced by voiceGuideHoldTime.
                        // Each later phase rechecks the window, so no entry starts past its end.
                        if (relaxTime > 0) {
                            StatueInfo statueInfo = new StatueInfo();
                            statueInfo.statue = GUIDE_VOICE_RELAX;
                            statueInfo.period = relaxTime;
                            statueSparsArray.put(i, statueInfo);
                            i += relaxTime;
                        }
                        if (i < schedule_offset + timing_period && time > 0) {
                            StatueInfo statueInfo = new StatueInfo();
                            statueInfo.statue = voiceGuide;
                            statueInfo.period = time;
                            statueSparsArray.put(i, statueInfo);
                            i += time;
                        }

                        if (i < schedule_offset + timing_period && holdTime > 0) {
                            StatueInfo statueInfo = new StatueInfo();
                            statueInfo.statue = GUIDE_VOICE_RELAX;
                            statueInfo.period = holdTime;
                            statueSparsArray.put(i, statueInfo);
                            i += holdTime;
                        }
                        if (i < schedule_offset + timing_period && accWork > 0) {
                            StatueInfo statueInfo = new StatueInfo();
                            statueInfo.statue = voiceGuideHoldTime;
                            statueInfo.period = accWork;
                            statueSparsArray.put(i, statueInfo);
                            i += accWork;
                        }
                    }
                }
            }

        } else {
            // Same four-phase cycle as the slow branch, used when no block info is given. At least
            // one of relaxTime, time, holdTime and accWork must be positive for i to advance.
            for (int i = schedule_offset; i < schedule_offset + timing_period; ) {
                if (relaxTime > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = GUIDE_VOICE_RELAX;
                    statueInfo.period = relaxTime;
                    statueSparsArray.put(i, statueInfo);
                    i += relaxTime;
                }

                if (i < schedule_offset + timing_period && time > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = voiceGuide;
                    statueInfo.period = time;
                    statueSparsArray.put(i, statueInfo);
                    i += time;
                }

                if (i < schedule_offset + timing_period && holdTime > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = GUIDE_VOICE_RELAX;
                    statueInfo.period = holdTime;
                    statueSparsArray.put(i, statueInfo);
                    i += holdTime;
                }
                if (i < schedule_offset + timing_period && accWork > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = voiceGuideHoldTime;
                    statueInfo.period = accWork;
                    statueSparsArray.put(i, statueInfo);
                    i += accWork;
                }
            }
        }


    }


    /**
     * Merges the schedules of a list of blocks. Each per-block initialize clears statueSparsArray,
     * so its entries are copied into sparseArray after every call and copied back at the end. A
     * later block whose keys overlap an earlier one overwrites it, and elements of other types are
     * skipped.
     */
    public void initialize(List info) {
        LongSparseArray<StatueInfo> sparseArray = new LongSparseArray<>();
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i) instanceof TempBaseInfo) {
                TempBaseInfo baseInfo = (TempBaseInfo) info.get(i);
                if (baseInfo instanceof TempFastMuscleInfo) {
                    // TempBaseInfo fields map as relaxTime = fastrestTime, time = fastduration,
                    // holdTime = slowrestTime and accWork = slowduration. Both calls reach the
                    // same seven-argument overload, which checks the runtime type itself.
                    initialize(baseInfo.start, baseInfo.period, baseInfo.fastrestTime, baseInfo.fastduration, baseInfo.slowrestTime, baseInfo.slowduration, (TempFastMuscleInfo) baseInfo);
                } else {
                    initialize(baseInfo.start, baseInfo.period, baseInfo.fastrestTime, baseInfo.fastduration, baseInfo.slowrestTime, baseInfo.slowduration, baseInfo);
                }
                for (int index = 0; index < statueSparsArray.size(); index++) {
                    sparseArray.put(statueSparsArray.keyAt(index), statueSparsArray.valueAt(index));
                }
            } else if (info.get(i) instanceof ElectricalStimulationInfo) {
                initialize((ElectricalStimulationInfo) info.get(i));
                for (int index = 0; index < statueSparsArray.size(); index++) {
                    sparseArray.put(statueSparsArray.keyAt(index), statueSparsArray.valueAt(index));
                }
            } else if (info.get(i) instanceof RestInfo) {
                // A rest block becomes a single relax entry at its start. It becomes
                // GUIDE_VOICE_UNDEFINED, so no cue plays, when it directly follows a fast-muscle
                // block. Because it is put after the earlier blocks' entries, it replaces any
                // entry already at that key.
                RestInfo baseInfo = (RestInfo) info.get(i);
                StatueInfo statueInfo = new StatueInfo();
                statueInfo.statue = VoiceUtil.GUIDE_VOICE_RELAX;
                if (i > 0 && info.get(i - 1) instanceof TempFastMuscleInfo) {
                    statueInfo.statue = GUIDE_VOICE_UNDEFINED;
                }
                statueInfo.period = baseInfo.period;
                sparseArray.put(baseInfo.start, statueInfo);
            }

        }

        statueSparsArray.clear();
        for (int i = 0; i < sparseArray.size(); i++) {
            statueSparsArray.put(sparseArray.keyAt(i), sparseArray.valueAt(i));
        }
        LogUtil.m("statueSparsArray" + statueSparsArray);
    }

    /**
     * Frees the current narration player, if any, so the next play call creates a fresh one; the
     * cue SoundPool is left as it is.
     */
    public void stop() {
        if (mGuideMediaPlayer != null) {
            mGuideMediaPlayer.reset();
            mGuideMediaPlayer.stop();
            mGuideMediaPlayer.release();
            mGuideMediaPlayer = null;
        }
    }

    /**
     * Stops any narration first, even when the step is none of the five checked types and the
     * method returns with resId 0 without playing.
     */
    public void play(BaseStep step) {
        stop();
        int resId = 0;
        if (step instanceof PreRestStep) {
            resId = R.raw.assess3;
        } else if (step instanceof FastMuscleStep) {
            resId = R.raw.assess4;
        } else if (step instanceof EnduranceStep) {
            resId = R.raw.assess6;
        } else if (step instanceof LastRestStep) {
            resId = R.raw.assess8;
        } else if (step instanceof SlowMuscleStep) {
            resId = R.raw.assess5;
        }
        if (resId <= 0) {
            return;
        }
        // A new player is created for each clip and released by the next stop().
        mGuideMediaPlayer = MediaPlayer.create(YAKApplication.getContext(), resId);
        mGuideMediaPlayer.setVolume(mVolume, mVolume);
        mGuideMediaPlayer.setLooping(false);
        mGuideMediaPlayer.start();
    }

    /**
     * level chooses the clip variant: 6 plays the base clip, 1 the _1 variant and any other value
     * the _3 variant. For example, a FastMuscleStep at level 2 plays assess4_3. PreRestStep has no
     * _1 variant, so level 1 gets assess3_3, and SlowMuscleStep ignores level.
     */
    public void play(BaseStep step, int level) {
        stop();
        int resId = 0;
        if (step instanceof PreRestStep) {
            if (level == 6) {
                resId = R.raw.assess3;
            } else {
                resId = R.raw.assess3_3;
            }

        } else if (step instanceof FastMuscleStep) {
            if (level == 6) {
                resId = R.raw.assess4;
            } else if (level == 1) {
                resId = R.raw.assess4_1;
            } else {
                resId = R.raw.assess4_3;
            }
        } else if (step instanceof EnduranceStep) {
            if (level == 6) {
                resId = R.raw.assess6;
            } else if (level == 1) {
                resId = R.raw.assess6_1;
            } else {
                resId = R.raw.assess6_3;
            }
        } else if (step instanceof LastRestStep) {
            if (level == 6) {
                resId = R.raw.assess8;
            } else if (level == 1) {
                resId = R.raw.assess8_1;
            } else {
                resId = R.raw.assess8_3;
            }
        } else if (step instanceof SlowMuscleStep) {
            resId = R.raw.assess5;
        }
        if (resId <= 0) {
            return;
        }
        mGuideMediaPlayer = MediaPlayer.create(YAKApplication.getContext(), resId);
        mGuideMediaPlayer.setVolume(mVolume, mVolume);
        mGuideMediaPlayer.setLooping(false);
        mGuideMediaPlayer.start();
    }

    /**
     * Looks up the entry for the second that contains current milliseconds without playing
     * anything; for example, current 12500 reads key 12. It returns null for seconds where no
     * phase begins.
     */
    public StatueInfo playNoVoice(long current) {
        StatueInfo statueInfo = statueSparsArray.get(current / 1000);
        if (statueInfo == null) {
            return null;
        }
        return statueInfo;
    }

    /**
     * Plays any raw resource as narration; a resId of 0 or less only stops the current one.
     */
    public void play(int resId) {
        stop();
        if (resId <= 0) {
            return;
        }
        mGuideMediaPlayer = MediaPlayer.create(YAKApplication.getContext(), resId);
        mGuideMediaPlayer.setVolume(mVolume, mVolume);
        mGuideMediaPlayer.setLooping(false);
        mGuideMediaPlayer.start();
    }

    /**
     * Does the same lookup as playNoVoice and then voices the cue. Every call within the same
     * second finds the same entry, so a caller polling more often than once a second must avoid
     * repeats.
     */
    public StatueInfo play(long current) {
        StatueInfo statueInfo = statueSparsArray.get(current / 1000);
        if (statueInfo == null) {
            return null;
        }
        // subIndex -1 marks a whole phase and 0 the first beat, while later beats are returned
        // silently so the caller can still track them. Codes without a case, such as UNDEFINED,
        // TONG and DUAN, are returned with no sound.
        if (statueInfo.subIndex <= 0) {
            switch (statueInfo.statue) {
                case GUIDE_VOICE_TIGHTEN:
                    // The arguments are both channel volumes, priority 1, no loop (0) and normal
                    // rate (1).
                    soundPool.play(tightenId, mVolume, mVolume, 1, 0, 1);
                    break;
                case GUIDE_VOICE_RELAX:
                    soundPool.play(relaxId, mVolume, mVolume, 1, 0, 1);
                    break;
                case GUIDE_VOICE_TIGHTEN_KEEP_60:
                    soundPool.play(keepId60, mVolume, mVolume, 1, 0, 1);
                    break;
                case GUIDE_VOICE_TIGHTEN_KEEP_10:
                    soundPool.play(keepId10, mVolume, mVolume, 1, 0, 1);
                    break;
                case GUIDE_VOICE_TIGHTEN_KEEP:
                    soundPool.play(keepId, mVolume, mVolume, 1, 0, 1);
                    break;
            }
        }
        return statueInfo;
    }

    /**
     * Plays the tighten cue at once, independent of the schedule.
     */
    public void keepPlay() {
        soundPool.play(tightenId, mVolume, mVolume, 1, 0, 1);
    }

    /**
     * One schedule entry. statue holds a GUIDE_ code and period its length in seconds. subIndex is
     * -1 for a whole phase or the beat number within a split tighten. stimulationInfo is set only
     * by the stimulation overload.
     */
    public static class StatueInfo {
        public int statue;
        public int period;
        public int subIndex = -1;
        public ElectricalStimulationInfo stimulationInfo;
    }
}
