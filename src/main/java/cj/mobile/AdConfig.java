package cj.mobile;

import java.util.List;

/** The render template of an ad item: its style code, template file and assets to preload. */
public class AdConfig {
    public String templateId;
    public String templateName;
    public String templateUrl;
    public String templateMd5;
    public String version;
    public String style;
    public String data;
    public List<PreloadItem> preloadItems;
    public ExtraConfig extraConfig;
}
