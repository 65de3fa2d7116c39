/*
 * Maps an animation's elapsed fraction to an eased progress value for Android animators, with the
 * curve chosen from a fixed set by enum. getInterpolation passes each input to EaseMath.applyEase,
 * which switches on the Ease value. Each case either computes its curve inline or calls private
 * helpers shared by a family of curves. The power curves differ only in the exponent passed to
 * easeIn, easeOut or easeInOut, and the in-out variants split the input at 0.5 and rescale each
 * half. Back and elastic curves can return values outside 0 to 1, which makes the animated
 * property overshoot.
 */
package com.jm.component.shortvideo.widget.heartlike;

import android.animation.TimeInterpolator;

/**
 * Holds one fixed curve and no other state, so each result depends only on its input.
 */
public class EasingInterpolator implements TimeInterpolator {
    private final Ease ease;

    /**
     * A null ease makes the switch in applyEase throw NullPointerException on the first
     * interpolation.
     */
    public EasingInterpolator(Ease easel) {
        ease = easel;
    }

    @Override
    public float getInterpolation(float input) {
        return EaseMath.applyEase(ease, input);
    }

    public enum Ease {
        LINEAR,

        QUAD_IN,
        QUAD_OUT,
        QUAD_IN_OUT,

        CUBIC_IN,
        CUBIC_OUT,
        CUBIC_IN_OUT,

        QUART_IN,
        QUART_OUT,
        QUART_IN_OUT,

        QUINT_IN,
        QUINT_OUT,
        QUINT_IN_OUT,

        SINE_IN,
        SINE_OUT,
        SINE_IN_OUT,

        BACK_IN,
        BACK_OUT,
        BACK_IN_OUT,

        CIRC_IN,
        CIRC_OUT,
        CIRC_IN_OUT,

        BOUNCE_IN,
        BOUNCE_OUT,
        BOUNCE_IN_OUT,

        ELASTIC_IN,
        ELASTIC_OUT,
        ELASTIC_IN_OUT
    }

    public static class EaseMath {
        /**
         * Expects elapsedTimeRate between 0 and 1; LINEAR returns it unchanged. Example: QUAD_IN
         * at 0.5 gives 0.25, and QUAD_OUT at 0.5 gives 1 − 0.5² = 0.75.
         */
        public static float applyEase(Ease ease, float elapsedTimeRate) {
            switch (ease) {
                case LINEAR:
                    // Do nothing
                    break;

                case QUAD_IN:
                    elapsedTimeRate = easeIn(elapsedTimeRate, 2f);
                    break;

                case QUAD_OUT:
                    elapsedTimeRate = easeOut(elapsedTimeRate, 2f);
                    break;

                case QUAD_IN_OUT:
                    elapsedTimeRate = easeInOut(elapsedTimeRate, 2f);
                    break;

                case CUBIC_IN:
                    elapsedTimeRate = easeIn(elapsedTimeRate, 3f);
                    break;

                case CUBIC_OUT:
                    elapsedTimeRate = easeOut(elapsedTimeRate, 3f);
                    break;

                case CUBIC_IN_OUT:
                    elapsedTimeRate = easeInOut(elapsedTimeRate, 3f);
                    break;

                case QUART_IN:
                    elapsedTimeRate = easeIn(elapsedTimeRate, 4f);
                    break;

                case QUART_OUT:
                    elapsedTimeRate = easeOut(elapsedTimeRate, 4f);
                    break;

                case QUART_IN_OUT:
                    elapsedTimeRate = easeInOut(elapsedTimeRate, 4f);
                    break;

                case QUINT_IN:
                    elapsedTimeRate = easeIn(elapsedTimeRate, 5f);
                    break;

                case QUINT_OUT:
                    elapsedTimeRate = easeOut(elapsedTimeRate, 5f);
                    break;

                case QUINT_IN_OUT:
                    elapsedTimeRate = easeInOut(elapsedTimeRate, 5f);
                    break;

                case SINE_IN:
                    // SINE_IN at 0.5 gives 1 − cos(π/4) ≈ 0.293.
                    elapsedTimeRate = (float) (1.0 - Math.cos((elapsedTimeRate * Math.PI) / 2.0));
                    break;

                case SINE_OUT:
                    elapsedTimeRate = (float) Math.sin((elapsedTimeRate * Math.PI) / 2.0);
                    break;

                case SINE_IN_OUT:
                    elapsedTimeRate = (float) (-0.5 * (Math.cos(Math.PI * elapsedTimeRate) - 1.0));
                    break;

                case BACK_IN:
                    // BACK_IN dips below zero before reaching 1. At 0.5 it gives 0.25 × (1.35 −
                    // 1.7) = −0.0875; at 1 it gives 1 × (2.7 − 1.7) = 1.
                    elapsedTimeRate = (float) (elapsedTimeRate * elapsedTimeRate * ((2.7 * elapsedTimeRate) - 1.7));
                    break;

                case BACK_OUT:
                    // Shifting to t − 1 mirrors BACK_IN, so the curve overshoots above 1 near the
                    // end. At 0.8 it gives 0.04 × (−0.54 + 1.7) + 1 ≈ 1.046, and at 1 it gives
                    // exactly 1.
                    elapsedTimeRate = elapsedTimeRate - 1;
                    elapsedTimeRate = (float) (elapsedTimeRate * elapsedTimeRate * ((2.7 * elapsedTimeRate) + 1.7) + 1.0);
                    break;

                case BACK_IN_OUT:
                    elapsedTimeRate = backInOut(elapsedTimeRate, 1.70f);
                    break;

                case CIRC_IN:
                    // CIRC_IN at 0.6 gives 1 − sqrt(1 − 0.36) = 0.2.
                    elapsedTimeRate = (float) -(Math.sqrt(1f - (elapsedTimeRate * elapsedTimeRate)) - 1.0);
                    break;

                case CIRC_OUT:
                    elapsedTimeRate = elapsedTimeRate - 1;
                    elapsedTimeRate = (float) Math.sqrt(1f - (elapsedTimeRate * elapsedTimeRate));
                    break;

                case CIRC_IN_OUT:
                    // Doubling the input lets each half reuse the circular curve over 0 to 1, then
                    // scales it into 0 to 0.5 or 0.5 to 1.
                    elapsedTimeRate = elapsedTimeRate * 2;
                    if (elapsedTimeRate < 1) {
                        elapsedTimeRate = (float) (-0.5 * (Math.sqrt(1f - (elapsedTimeRate * elapsedTimeRate)) - 1.0));
                    } else {
                        elapsedTimeRate = elapsedTimeRate - 2;
                        elapsedTimeRate = (float) (0.5 * (Math.sqrt(1f - (elapsedTimeRate * elapsedTimeRate)) + 1));
                    }
                    break;

                case BOUNCE_IN:
                    elapsedTimeRate = bounceIn(elapsedTimeRate);
                    break;

                case BOUNCE_OUT:
                    elapsedTimeRate = bounceOut(elapsedTimeRate);
                    break;

                case BOUNCE_IN_OUT:
                    // Each half runs the full bounce curve on a doubled input at half height. The
                    // second half is lifted by 0.5 so the two halves meet at 0.5.
                    if (elapsedTimeRate < 0.5f) {
                        elapsedTimeRate = bounceIn(elapsedTimeRate * 2f) * 0.5f;
                    } else {
                        elapsedTimeRate = bounceOut((elapsedTimeRate * 2f) - 1f) * 0.5f + 0.5f;
                    }
                    break;

                case ELASTIC_IN:
                    elapsedTimeRate = elasticIn(elapsedTimeRate, 1.0, 0.3);
                    break;

                case ELASTIC_OUT:
                    elapsedTimeRate = elasticOut(elapsedTimeRate, 1.0, 0.3);
                    break;

                case ELASTIC_IN_OUT:
                    elapsedTimeRate = elasticInOut(elapsedTimeRate, 1.0, 0.45);
                    break;
            }
            return elapsedTimeRate;
        }

        /**
         * Raises the input to the power run; run 3 at 0.5 gives 0.125.
         */
        private static float easeIn(float elapsedTimeRate, double run) {
            return (float) Math.pow(elapsedTimeRate, run);
        }

        /**
         * Mirror image of easeIn; run 2 at 0.25 gives 1 − 0.75² = 0.4375.
         */
        private static float easeOut(float elapsedTimeRate, double run) {
            return (float) (1.0 - Math.pow(1f - elapsedTimeRate, run));
        }

        /**
         * The input is doubled inside the condition. The first half eases in up to 0.5 and the
         * second mirrors it. Run 2 at 0.75: doubled to 1.5, giving 1 − 0.5 × 0.5² = 0.875.
         */
        private static float easeInOut(float elapsedTimeRate, double run) {
            if ((elapsedTimeRate *= 2) < 1) {
                return (float) (0.5 * Math.pow(elapsedTimeRate, run));
            } else {
                return (float) (1 - 0.5 * Math.abs(Math.pow(2 - elapsedTimeRate, run)));
            }
        }

        /**
         * s is multiplied by 1.525, and each half follows the back curve on a doubled input. The
         * result dips below 0 early and rises above 1 late; for example, input 0.2 gives a small
         * negative value.
         */
        private static float backInOut(float elapsedTimeRate, float s) {
            float ranFloat = (float) (s * 1.525);

            if ((elapsedTimeRate *= 2f) < 1) {
                return (float) (elapsedTimeRate * elapsedTimeRate * ((ranFloat + 1f) * elapsedTimeRate - ranFloat) * 0.5);
            } else {
                elapsedTimeRate = elapsedTimeRate - 2f;
                return (float) (0.5 * (elapsedTimeRate * elapsedTimeRate * ((ranFloat + 1f) * elapsedTimeRate + ranFloat) + 2f));
            }
        }

        /**
         * Plays bounceOut backwards by reflecting both the input and the output.
         */
        private static float bounceIn(float elapsedTimeRate) {
            return 1f - bounceOut(1f - elapsedTimeRate);
        }

        /**
         * Splits the input at 1/2.75, 2/2.75 and 2.5/2.75 into four parabolas. Their minima rise
         * toward 1 (0.75, 0.9375, 0.984375), so each later bounce is smaller. Example: 0.5 falls
         * in the second segment, so 0.5 − 1.5/2.75 ≈ −0.0455, giving 7.5625 × 0.00207 + 0.75 ≈
         * 0.766.
         */
        private static float bounceOut(float elapsedTimeRate) {
            if (elapsedTimeRate < (1.0 / 2.75)) {
                return (float) (7.5625 * elapsedTimeRate * elapsedTimeRate);
            } else if (elapsedTimeRate < (2.0 / 2.75)) {
                elapsedTimeRate = (float) (elapsedTimeRate - (1.5 / 2.75));
                return (float) (7.5625 * elapsedTimeRate * elapsedTimeRate + 0.75);
            } else if (elapsedTimeRate < (2.5 / 2.75)) {
                elapsedTimeRate = (float) (elapsedTimeRate - (2.25 / 2.75));
                return (float) (7.5625 * elapsedTimeRate * elapsedTimeRate + 0.9375);
            } else {
                elapsedTimeRate = (float) (elapsedTimeRate - (2.625 / 2.75));
                return (float) (7.5625 * elapsedTimeRate * elapsedTimeRate + 0.984375);
            }
        }

        /**
         * Exact 0 and 1 are returned unchanged. With amplitude 1, asin(1) is π/2, so s is a
         * quarter period (0.075 for period 0.3). The 2^(10(t−1)) factor keeps the oscillation tiny
         * until close to the end.
         */
        private static float elasticIn(float elapsedTimeRate, double amplitude, double period) {
            if (elapsedTimeRate == 0f || elapsedTimeRate == 1f) {
                return elapsedTimeRate;
            } else {
                double PI2 = 2d * Math.PI;
                double s = period / PI2 * Math.asin(1.0 / amplitude);
                elapsedTimeRate = elapsedTimeRate - 1f;

                return (float) -(amplitude * Math.pow(2.0, 10f * elapsedTimeRate) * Math.sin((elapsedTimeRate - s) * PI2 / period));
            }
        }

        /**
         * Mirror image of elasticIn: the 2^(−10t) factor damps the oscillation around 1 as the
         * input grows.
         */
        private static float elasticOut(float elapsedTimeRate, double amplitude, double period) {
            if (elapsedTimeRate == 0f || elapsedTimeRate == 1f) {
                return elapsedTimeRate;
            } else {
                double PI2 = 2d * Math.PI;
                double s = period / PI2 * Math.asin(1.0 / amplitude);

                return (float) (amplitude * Math.pow(2.0, -10f * elapsedTimeRate) * Math.sin((elapsedTimeRate - s) * PI2 / period) + 1.0);
            }
        }

        /**
         * Doubles the input. The first half is the elasticIn curve scaled by 0.5; the second is
         * the damped oscillation around 1 at half amplitude. With period 0.45, s is 0.1125.
         */
        private static float elasticInOut(float elapsedTimeRate, double amplitude, double period) {
            double PI2 = 2d * Math.PI;
            double s = period / PI2 * Math.asin(1.0 / amplitude);

            if ((elapsedTimeRate *= 2f) < 1f) {
                elapsedTimeRate = elapsedTimeRate - 1f;
                return (float) (-0.5 * (amplitude * Math.pow(2.0, 10f * elapsedTimeRate) * Math.sin((elapsedTimeRate - s) * PI2 / period)));
            } else {
                elapsedTimeRate = elapsedTimeRate - 1f;
                return (float) (amplitude * Math.pow(2.0, -10f * elapsedTimeRate) * Math.sin((elapsedTimeRate - s) * PI2 / period) * 0.5 + 1.0);
            }
        }
    }
}
