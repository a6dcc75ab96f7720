package cn.org.bjca.identifycore.b;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import cn.org.bjca.identifycore.enums.CtidModelEnum;

/**
 * Groups of identity-check models: those that also collect a face image, and those that collect
 * no validity period.
 */
public class ModelGroups {
    public static final Set<CtidModelEnum> FACE_MODELS = Collections.unmodifiableSet(
            EnumSet.of(CtidModelEnum.NAME_ID_FACE, CtidModelEnum.NAME_ID_PERIOD_FACE));
    public static final Set<CtidModelEnum> NO_PERIOD_MODELS = Collections.unmodifiableSet(
            EnumSet.of(CtidModelEnum.NAME_ID, CtidModelEnum.NAME_ID_FACE));
}
