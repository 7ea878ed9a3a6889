#!/usr/bin/env bash
# Compile the app's and all AARs' resources with aapt (v1): R.java for the app and for
# every library package whose code references its own R, plus a resources apk for Robolectric.
# Env: AAR_DIR R_DIR APP_PACKAGE FRAMEWORK_RES OUT_DIR BASEDIR [SKIP_RES="pkg1 pkg2"]
set -euo pipefail
cd "$BASEDIR"
manifest=src/main/AndroidManifest.xml
apk="$OUT_DIR/resources.ap_"
# Up to date? (nothing newer than the apk among the app's res, manifest and the unpacked AARs)
if [[ -f "$apk" && -z "$(find src/main/res "$manifest" "$AAR_DIR" -newer "$apk" -print -quit)" ]]; then
  echo "aapt: up to date"; exit 0
fi
res_args=(-S src/main/res)
pkgs=()
for d in "$AAR_DIR"/*/; do
  d=${d%/}
  [[ -f "$d/AndroidManifest.xml" ]] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case " ${SKIP_RES:-} " in *" $pkg "*) echo "aapt: skipping res of $pkg"; continue;; esac
  if [[ -d "$d/res" ]] && [[ -n "$(ls -A "$d/res")" ]]; then
    # aapt v1 cannot read some aapt2-era syntax: rewrite the unpacked copy once
    if [[ ! -f "$d/.aapt1-fixed" ]]; then
      find "$d/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d'
      # android:lStar is API 31; Debian's framework-res.apk is API 29
      { grep -rlZ 'android:lStar=' "$d/res" || true; } | xargs -0 -r sed -i -E 's#[[:space:]]*android:lStar="[^"]*"##g'
      touch "$d/.aapt1-fixed"
    fi
    res_args+=(-S "$d/res")
  fi
  # does this library's code use its own R?  (constant-pool reference to pkg/R or pkg/R$...)
  if [[ -f "$d/classes.jar" ]] && (set +o pipefail; unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -aqF "${pkg//.//}/R\$"); then
    pkgs+=("$pkg")
  fi
done
rm -rf "$R_DIR"; mkdir -p "$R_DIR"
IFS=: read -r -a extra_pkgs <<< "${EXTRA_R_PACKAGES:-}"; pkgs+=("${extra_pkgs[@]}")
extra=$(IFS=:; echo "${pkgs[*]:-}")
echo "aapt: $(( ${#res_args[@]} / 2 )) res folders; R for $APP_PACKAGE + ${#pkgs[@]} library packages: $extra"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$FRAMEWORK_RES" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$R_DIR" -F "$apk"
# Robolectric (binary resources mode) finds the app through this file on the test class path.
cfg="$OUT_DIR/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$cfg")"
cat > "$cfg" <<CFG
android_merged_manifest=$BASEDIR/$manifest
android_resource_apk=$apk
android_custom_package=$APP_PACKAGE
CFG
