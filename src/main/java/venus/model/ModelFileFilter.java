package venus.model;

import java.io.File;
import java.io.FilenameFilter;

// Matches other versions of a model: same prefix and suffix, different file name.
final class ModelFileFilter implements FilenameFilter {
  private final ModelSetup.AssetModelCopier model;

  private ModelFileFilter(final ModelSetup.AssetModelCopier model) {
    this.model = model;
  }

  public static FilenameFilter forModel(final ModelSetup.AssetModelCopier model) {
    return new ModelFileFilter(model);
  }

  @Override
  public boolean accept(final File dir, final String name) {
    return name.startsWith(model.prefix)
        && name.endsWith(model.suffix)
        && !name.equals(model.fileName);
  }
}
