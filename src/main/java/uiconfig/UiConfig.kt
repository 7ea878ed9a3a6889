package uiconfig

import features.FeatureFlags
import ui.theme.AppTheme

// UI関連の設定をまとめたクラス
data class UiConfig(
    // 機能フラグ
    val features: FeatureFlags,
    // テーマなど
    val theme: AppTheme
)
