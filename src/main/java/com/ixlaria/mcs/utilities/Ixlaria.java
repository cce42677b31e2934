package com.ixlaria.mcs.utilities;

import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.xml.XMLPolicySource;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.runtime.StyleSheetConfiguration;
import com.ixlaria.mcs.runtime.pipeline.PipelineInitialization;

import java.util.HashMap;
import java.util.Map;

/**
 * The runtime bean that houses what the pages of one application share: the
 * repository of the policies and devices, the pools, the pipeline set-up and
 * the style sheet configuration. It is made once for the application and
 * started with the application's settings.
 */
public class Ixlaria {

    /**
     * The pool of reusable page objects.
     */
    private final ClassPool classPool = new ClassPool();

    /**
     * The repository the pages' policies and devices are read from, once
     * started.
     */
    private Repository repository;

    /**
     * The project of the policies of the repository directory.
     */
    private Project defaultProject;

    private final PipelineInitialization pipelineInitialization =
            new PipelineInitialization();

    private final StyleSheetConfiguration styleSheetConfiguration =
            new StyleSheetConfiguration();

    private boolean layoutCacheEnabled;

    /**
     * Opens the XML repository of a directory with the device repository
     * file it names.
     *
     * @param repositoryDirectory the directory of the policies.
     * @param deviceRepository    the device repository file; a relative
     *                            one is found in the directory.
     */
    public void start(String repositoryDirectory, String deviceRepository)
            throws RepositoryException {
        Map properties = new HashMap();
        properties.put(XMLRepository.DEFAULT_PROJECT_DIRECTORY_PROPERTY,
                repositoryDirectory);
        properties.put(XMLRepository.DEVICE_REPOSITORY_PROPERTY,
                deviceRepository);
        repository = XMLRepository.createRepository(properties);
        defaultProject = new InternalProject(
                new XMLPolicySource(repositoryDirectory));
    }

    /**
     * The repository, or null before the start.
     */
    public Repository getRepository() {
        return repository;
    }

    /**
     * The project of the pages' policies, or null before the start.
     */
    public Project getDefaultProject() {
        return defaultProject;
    }

    /**
     * The manager of the asset groups.
     */
    public RepositoryObjectManager getAssetGroupManager() {
        return RepositoryObjectManager.getInstance(AssetGroup.class);
    }

    public PipelineInitialization getPipelineInitialization() {
        return pipelineInitialization;
    }

    public StyleSheetConfiguration getStyleSheetConfiguration() {
        return styleSheetConfiguration;
    }

    /**
     * Whether the style sheets of layouts are cached in files.
     */
    public boolean isLayoutCacheEnabled() {
        return layoutCacheEnabled;
    }

    /**
     * Returns a pooled object of the key's class.
     */
    public Object allocatePoolObject(ClassPool.Key key) {
        return classPool.allocate(key);
    }

    /**
     * Returns an object to the pool of its key.
     */
    public void freePoolObject(ClassPool.Key key, Object object) {
        classPool.free(key, object);
    }
}
